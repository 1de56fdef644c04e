/*
 * One entity in a Hashtag_Search_Response list, filled by Gson from keys that match the field
 * names. It carries both id and entity_id as Integers, either of which is null when absent, plus
 * name, hashtags, description and picture address strings.
 */
package com.ixlemex.domain.models;

public class Hashtags_detail {
    private Integer id;
    private Integer entity_id;
    private String name;
    private String hashtags;
    private String description;
    private String image_address;

    public Integer getId() {
        return id;
    }

    public Integer getEntity_id() {
        return entity_id;
    }

    public String getName() {
        return name;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_address() {
        return image_address;
    }
}
