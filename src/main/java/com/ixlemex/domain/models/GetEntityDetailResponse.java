/*
 * Reply of get_entity. data holds a single EntityDetail and is null if the reply has no data key.
 */
package com.ixlemex.domain.models;

public class GetEntityDetailResponse {
    private boolean success;
    private String message;
    private EntityDetail data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityDetail getData() {
        return data;
    }
}
