/*
 * One hashtag string from the ranked or recent hashtag lists, read from the key hashtag.
 */
package com.ixlemex.domain.models;

public class LastTenHashtag {
    private String hashtag;

    public String getHashtag() {
        return hashtag;
    }
}
