/*
 * Body of get_otp, holding only the phone number as a string.
 */
package com.ixlemex.domain.models;

public class SendMobileRequest {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
