/*
 * Login payload with a mobile number, a one-time code and three device values, all set once by the
 * constructor and never read back here.
 */
package com.teltanor.android.model.coco.login;

public class LoginRequest {

    String mobile;
    String otp;
    String device_token;
    String device_type;
    String device_id;
    /**
     * The constructor does not set this field, so it stays null unless something else assigns it.
     */
    String development;

    public LoginRequest(String mobile, String otp, String device_token, String device_type, String device_id) {
        this.mobile = mobile;
        this.otp = otp;
        this.device_token = device_token;
        this.device_type = device_type;
        this.device_id = device_id;
    }
}
