/*
 * Body of make_message_read, naming the message by its id as a string.
 */
package com.ixlemex.domain.models;

public class MakeMesageReadRequest {
    private String message_id;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
