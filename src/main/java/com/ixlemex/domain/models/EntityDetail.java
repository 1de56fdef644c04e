package com.ixlemex.domain.models;

/**
 * One entity as get_entity gives it, with its owner's phone and whether the user liked it.
 */
public class EntityDetail {
    private String name;
    private String hashtags;
    private String description;
    private String image_address;
    private String possesser_cellpone;
    private boolean like;

    public String getName() {
        return name;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getDescription() {
        return description;
    }

    public String getImageAddress() {
        return image_address;
    }

    public String getPossesserCellpone() {
        return possesser_cellpone;
    }

    public boolean isLike() {
        return like;
    }
}
