/*
 * Gson model of the signed-in user. Gson fills it, and it offers getters only, with no setters.
 * Because it is Serializable, the LocationLatLng field's type must be Serializable as well for
 * Java serialization to write it.
 */
package com.teltanor.android.model.coco.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it. A null location_lat_long means the profile is not
 * registered yet.
 */
public class User implements Serializable {

    /**
     * A nested object rather than a plain string, so its JSON value has to be an object matching
     * LocationLatLng.
     */
    @SerializedName("location_lat_long")
    @Expose
    private LocationLatLng location_lat_long;

    @SerializedName("location_title")
    @Expose
    private String location_title;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public LocationLatLng getLocation_lat_long() {
        return location_lat_long;
    }

    public String getLocation_title() {
        return location_title;
    }

    public String getPincode() {
        return pincode;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }
}
