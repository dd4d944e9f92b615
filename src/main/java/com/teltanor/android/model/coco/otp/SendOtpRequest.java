/*
 * Request asking for a one-time code for a mobile number in a given language.
 */
package com.teltanor.android.model.coco.otp;

public class SendOtpRequest {

    String mobile;
    String lang;
    String development;

    public SendOtpRequest(String mobile,String lang) {
        this.mobile = mobile;
        this.lang = lang;
    }

}
