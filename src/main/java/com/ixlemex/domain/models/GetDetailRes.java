/*
 * One element of the get_following_user_hashtags list: an Integer id and the hashtags text.
 */
package com.ixlemex.domain.models;

public class GetDetailRes {
    private Integer id;
    private String hashtags;

    public Integer getId() {
        return id;
    }

    public String getHashtags() {
        return hashtags;
    }
}
