/*
 * Gson model for the verification reply, carrying the customer's id, token, name, email, image,
 * phone parts, wallet and points values, status, login type, OTP and a new-customer flag. All of
 * it is read-only through getters, and the money and points amounts stay strings as received.
 */
package com.teltanor.android.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyResponse implements Serializable {

    public String getCusPhoneCode() {
        return cusPhoneCode;
    }

    /**
     * cus_phone_only, cus_phone1 and cus_phone_code are separate keys, and their getters return
     * each one unchanged, without joining code and number.
     */
    @SerializedName("cus_phone_only")
    @Expose
    private String cusPhoneOnly;

    @SerializedName("cus_phone1")
    @Expose
    private String cusPhone1;

    @SerializedName("cus_phone_code")
    @Expose
    private String cusPhoneCode;

    public String getCusPhone1() {
        return cusPhone1;
    }

    /**
     * cusId is a boxed Integer, so it reads null rather than 0 when the key is absent.
     */
    public Integer getCusId() {
        return cusId;
    }

    @SerializedName("cus_id")
    @Expose
    private Integer cusId;

    @SerializedName("token")
    @Expose
    private String token;

    public String getCusFname() {
        return cusFname;
    }

    public String getCusEmail() {
        return cusEmail;
    }

    @SerializedName("cus_fname")
    @Expose
    private String cusFname;

    @SerializedName("cus_email")
    @Expose
    private String cusEmail;

    @SerializedName("cus_image")
    @Expose
    private String cusImage;

    public String getCusImage() {
        return cusImage;
    }

    /**
     * Wallet, used-wallet and earned-points values arrive as strings, so callers must parse them
     * before any arithmetic.
     */
    @SerializedName("cus_wallet")
    @Expose
    private String cusWallet;

    @SerializedName("used_wallet")
    @Expose
    private String usedWallet;

    @SerializedName("cus_earned_points")
    @Expose
    private String cusEarnedPoints;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("cus_status")
    @Expose
    private String cusStatus;

    @SerializedName("cus_login_type")
    @Expose
    private String cusLoginType;

    /**
     * A primitive boolean that reads false when the key is absent or null; getNewCustomer boxes it
     * and never returns null.
     */
    @SerializedName("new_customer")
    @Expose
    private boolean newCustomer;

    @SerializedName("cus_loggedin_time")
    @Expose
    private String cusLoggedinTime;

    public String getCusWallet() {
        return cusWallet;
    }

    public String getUsedWallet() {
        return usedWallet;
    }

    public String getCusEarnedPoints() {
        return cusEarnedPoints;
    }

    public String getCusLoginType() {
        return cusLoginType;
    }

    public String getCusStatus() {
        return cusStatus;
    }

    public String getCusLoggedinTime() {
        return cusLoggedinTime;
    }

    public Boolean getNewCustomer() {
        return newCustomer;
    }

    public String getToken() {
        return token;
    }

    public String getCusPhoneOnly() {
        return cusPhoneOnly;
    }

    public String getOtp() {
        return otp;
    }
}
