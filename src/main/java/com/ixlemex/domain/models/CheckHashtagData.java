/*
 * One element of the check_hashtags data list, filled by Gson. allow is a Boolean, so a missing
 * key reads as null rather than false.
 */
package com.ixlemex.domain.models;

public class CheckHashtagData {
    private String hashtagss;
    private Boolean allow;
    private String price;

    public String getHashtagss() {
        return hashtagss;
    }

    public Boolean getAllow() {
        return allow;
    }

    public String getPrice() {
        return price;
    }
}
