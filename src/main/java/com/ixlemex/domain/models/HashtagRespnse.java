package com.ixlemex.domain.models;

/**
 * Reply of insert_entity with a token. data is the new entity id.
 */
public class HashtagRespnse {
    private boolean success;
    private String message;
    private String data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
