package com.teltanor.android.model.login;

import java.io.Serializable;

/**
 * Phone code and mobile number handed from Login to OtpActivity in an Intent extra.
 */
public class SmsOtpResponse implements Serializable {

    private String mobileCode;

    private String mobileNumber;

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
