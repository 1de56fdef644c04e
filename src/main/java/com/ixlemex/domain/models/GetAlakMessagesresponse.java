/*
 * Reply of get_user_messages and also of make_message_read. data is the message list, and it is
 * null when the reply carries none.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

public class GetAlakMessagesresponse {
    private boolean success;
    private String message;
    private ArrayList<GetAlakMessages> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetAlakMessages> getData() {
        return data;
    }
}
