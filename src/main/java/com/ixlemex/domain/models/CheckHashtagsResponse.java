/*
 * Reply of both check_hashtags calls. Gson fills success, message and data, and data stays null
 * when the reply has no data key.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

public class CheckHashtagsResponse {
    private boolean success;
    private String message;
    private ArrayList<CheckHashtagData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CheckHashtagData> getData() {
        return data;
    }
}
