/*
 * Login request body that adds the phone country code and mobile number, under "cus_phone_code"
 * and "cus_mobile", to the language and transaction id handed to SessionRequest.
 */
package com.teltanor.android.model.login;

import com.teltanor.android.model.SessionRequest;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends SessionRequest {

    @SerializedName("cus_phone_code")
    String mobileCode;

    @SerializedName("cus_mobile")
    String mobile;

    public LoginRequest(String lang, String trans_id, String mobileCode, String mobile) {
        super(lang, trans_id);
        this.mobileCode = mobileCode;
        this.mobile = mobile;
    }
}
