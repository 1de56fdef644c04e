package com.ixlemex.domain.models;

/**
 * Reply of otp, login and logout. data is the token after a successful login.
 */
public class SendMobileResponse {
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
