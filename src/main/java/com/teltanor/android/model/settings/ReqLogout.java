/*
 * Logout request carrying a token, a type and the Android device id, on top of the language code
 * handled by BaseRequest.
 */
package com.teltanor.android.model.settings;

import com.teltanor.android.model.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class ReqLogout extends BaseRequest {

    @SerializedName("token")
    private String token;
    @SerializedName("type")
    private String type;
    @SerializedName("andr_device_id")
    private String andr_device_id;

    public ReqLogout(String lang_code,
                     String token,
                     String type,String andr_device_id) {
        super(lang_code);
        this.token = token;
        this.type = type;
        this.andr_device_id = andr_device_id;
    }
}
