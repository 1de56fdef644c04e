/*
 * Reply of most_ten_hashtags, last_ten_user_hashtags and most_ten_user_hashtags: a list of
 * LastTenHashtag, null when the reply has no data key.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

public class LastTenHasdhtags {
    private boolean success;
    private String message;
    private ArrayList<LastTenHashtag> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<LastTenHashtag> getData() {
        return data;
    }
}
