/*
 * Verification request body that adds phone code, mobile number, Android push token, device id and
 * type to the language and transaction id held by SessionRequest. Each value is set once in the
 * constructor, and the class has no accessors.
 */
package com.teltanor.android.model.login;

import com.teltanor.android.model.SessionRequest;
import com.google.gson.annotations.SerializedName;

public class VerifyRequest extends SessionRequest {

    @SerializedName("cus_phone_code")
    String mobileCode;

    @SerializedName("cus_mobile")
    String mobile;

    @SerializedName("andr_fcm_id")
    String fcmId;

    @SerializedName("andr_device_id")
    String deviceId;

    @SerializedName("type")
    String type;


    public VerifyRequest(String lang, String trans_id, String fcmId, String deviceId, String type, String mobileCode, String mobile) {
        super(lang, trans_id);
        this.fcmId = fcmId;
        this.deviceId = deviceId;
        this.type = type;
        this.mobileCode = mobileCode;
        this.mobile = mobile;
    }

}
