/*
 * Social sign-in request body that is built in two steps. The constructor sets the session,
 * push-token, device and type fields, then setValues fills in the profile data from the social
 * account. setMobile or setEmail can later overwrite single values, and each setter returns this
 * for chaining.
 */
package com.teltanor.android.model.login;

import com.teltanor.android.model.SessionRequest;
import com.google.gson.annotations.SerializedName;

public class ReqSocial extends SessionRequest {

    @SerializedName("cus_phone_code")
    String mobileCode;

    @SerializedName("cus_mobile")
    String mobile;

    @SerializedName("name")
    String name;

    @SerializedName("email")
    String email;

    @SerializedName("google_id")
    String socialId;

    @SerializedName("facebook_id")
    String socialId_;

    @SerializedName("cus_image")
    String photo;

    @SerializedName("andr_fcm_id")
    String fcmId;

    @SerializedName("andr_device_id")
    String deviceId;

    @SerializedName("type")
    String type;

    String endPoint;

    public ReqSocial(String lang, String trans_id, String fcmId, String deviceId, String type) {
        super(lang, trans_id);
        this.fcmId = fcmId;
        this.deviceId = deviceId;
        this.type = type;
    }

    /**
     * The single id is written to both google_id and facebook_id, so the body carries it under
     * both keys whatever the type value is.
     */
    public ReqSocial setValues(String name, String code, String mobile, String email, String photo, String id, String endPoint) {
        this.name = name;
        this.mobileCode = code;
        this.mobile = mobile;
        this.email = email;
        this.photo = photo;
        this.socialId = id;
        this.socialId_ = id;
        this.endPoint = endPoint;
        return this;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public ReqSocial setMobile(String mobileCode, String mobile) {
        this.mobileCode = mobileCode;
        this.mobile = mobile;
        return this;
    }

    public ReqSocial setEmail(String email) {
        this.email = email;
        return this;
    }
}
