/*
 * Branding details read from JSON by Gson: logo and splash image strings, a splash type number, a
 * color code, a places key and an update time. Every field has a setter and package-private
 * access, so code in the same package can also read or write the fields directly.
 */
package com.teltanor.android.model.versionupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageDetails {

    @SerializedName("app_logo")
    @Expose
    String appLogo;

    /**
     * A primitive int, so a missing or null splash_type comes out as 0, while the String fields
     * stay null when their key is absent.
     */
    @SerializedName("splash_type")
    @Expose
    int splashType;

    @SerializedName("splash_image")
    @Expose
    String splashImage;

    @SerializedName("color_code")
    @Expose
    String colorCode;

    @SerializedName("places_key")
    @Expose
    String placesKey;

    @SerializedName("update_time")
    @Expose
    String updateTime;

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getPlacesKey() {
        return placesKey;
    }

    public void setPlacesKey(String placesKey) {
        this.placesKey = placesKey;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }
}
