/*
 * Body of login: the phone, the otp and the device token, each sent under its field name. Gson
 * omits any of them left null.
 */
package com.ixlemex.domain.models;

public class SendOtpRequest {
    private String phone;
    private String otp;
    private String device_token;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
