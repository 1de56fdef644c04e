/*
 * Body carrying an id, sent by get_entity and by remove_following_user_hashtags.
 */
package com.ixlemex.domain.models;

public class GetEntityDetailRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
