/*
 * Body of the token-free check_hashtags call and of add_following_user_hashtags.
 */
package com.ixlemex.domain.models;

public class CheckHashtagsRequest {
    private String hashtags;

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }
}
