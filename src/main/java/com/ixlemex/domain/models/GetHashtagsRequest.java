/*
 * Gson fills success, message and a list of GetDetailRes. A reply with no data key leaves the list
 * null, not empty.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

/**
 * Reply of get_following_user_hashtags, despite its name.
 */
public class GetHashtagsRequest {
    private boolean success;
    private String message;
    private ArrayList<GetDetailRes> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetDetailRes> getData() {
        return data;
    }
}
