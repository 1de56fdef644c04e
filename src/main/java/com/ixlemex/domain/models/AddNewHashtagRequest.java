/*
 * Body for add_new_hashtag and insert_entity. Gson serializes the four string fields under their
 * own names, and with default Gson settings it leaves out any field never set.
 */
package com.ixlemex.domain.models;

public class AddNewHashtagRequest {
    private String name;
    private String description;
    private String hashtags;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
