/*
 * Shared reply of search_entities, seek_entities, get_entityes and the user's confirmed,
 * favorited, pending, rejected and unconfirmed lists, read from the key hashtags_detail.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

public class Hashtag_Search_Response {
    private boolean success;
    private String message;
    private ArrayList<Hashtags_detail> hashtags_detail;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Hashtags_detail> getHashtags_detail() {
        return hashtags_detail;
    }
}
