/*
 * Holds the fields of a customer registration request, set once through the constructor together
 * with the language code and session passed on to SessionRequest. Gson maps each annotated field
 * to the snake-case key in its @SerializedName, and the getters expose the values read-only, apart
 * from mailVerified, the one field with a setter.
 */
package com.teltanor.android.model.register;

import android.net.Uri;

import com.teltanor.android.model.SessionRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqRegister extends SessionRequest implements Serializable {

    @SerializedName("cus_mobile")
    @Expose
    private String cusMobile;
    @SerializedName("cus_phone_code")
    @Expose
    private String cusPhoneCode;
    @SerializedName("cus_fname")
    @Expose
    private String cusFname;
    @SerializedName("cus_email")
    @Expose
    private String cusEmail;
    @SerializedName("new_customer")
    @Expose
    private String newCustomer;
    @SerializedName("andr_fcm_id")
    @Expose
    private String andrFcmId;
    @SerializedName("andr_device_id")
    @Expose
    private String andrDeviceId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;

    // Kept as its text: a Uri is not Serializable.
    private String cus_image;

    @SerializedName("mailVerified")
    @Expose
    private String mailVerified;

    public Uri getCus_image() {
        return cus_image == null ? null : Uri.parse(cus_image);
    }

    /**
     * The only mutator, so mailVerified can be changed on an existing request while every other
     * field stays as passed to the constructor.
     */
    public void setMailVerified(String mailVerified) {
        this.mailVerified = mailVerified;
    }

    /**
     * Every argument is stored as given, with no validation, and nulls stay null.
     */
    public ReqRegister(String lang_code, String session, String cusMobile, String cusPhoneCode, String cusFname, String cusEmail, String newCustomer, String andrFcmId, String andrDeviceId, String type, String referralCode, Uri cus_image, String mailVerified) {
        super(lang_code, session);
        this.cusMobile = cusMobile;
        this.cusPhoneCode = cusPhoneCode;
        this.cusFname = cusFname;
        this.cusEmail = cusEmail;
        this.newCustomer = newCustomer;
        this.andrFcmId = andrFcmId;
        this.andrDeviceId = andrDeviceId;
        this.type = type;
        this.referralCode = referralCode;
        this.cus_image = cus_image == null ? null : cus_image.toString();
        this.mailVerified = mailVerified;
    }


    public String getCusMobile() {
        return cusMobile;
    }


    public String getCusPhoneCode() {
        return cusPhoneCode;
    }

    public String getCusFname() {
        return cusFname;
    }

    public String getCusEmail() {
        return cusEmail;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public String getAndrFcmId() {
        return andrFcmId;
    }

    public String getAndrDeviceId() {
        return andrDeviceId;
    }

    public String getType() {
        return type;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getMailVerified() {
        return mailVerified;
    }
}
