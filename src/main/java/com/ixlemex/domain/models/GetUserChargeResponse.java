/*
 * Reply of get_user_charge. Unlike the other replies, the amount sits at the top level as
 * user_charge, an Integer that is null when absent.
 */
package com.ixlemex.domain.models;

public class GetUserChargeResponse {
    private boolean success;
    private String message;
    private Integer user_charge;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Integer getUser_charge() {
        return user_charge;
    }
}
