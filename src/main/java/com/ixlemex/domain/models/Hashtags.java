/*
 * Body of the search calls and of the token check_hashtags. page is a primitive, so it is always
 * sent, as 0 unless set.
 */
package com.ixlemex.domain.models;

public class Hashtags {
    private String hashtags;
    private int page;

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
