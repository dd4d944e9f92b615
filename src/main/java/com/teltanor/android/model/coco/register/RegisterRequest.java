/*
 * Registration request body that carries pincode, username and address under their JSON keys, plus
 * latitude and longitude strings copied out of a Geometry's Location when the object is
 * constructed.
 */
package com.teltanor.android.model.coco.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @SerializedName("pincode")
    @Expose
    String pincode;

    @SerializedName("username")
    @Expose
    String userName;

    @SerializedName("location_title")
    @Expose
    String address;

    String lat, lng;

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Both geometry and its Location must be non-null; a null in either throws
     * NullPointerException after pincode, userName and address are set but before lat and lng are.
     */
    public RegisterRequest(String pincode, String userName, Geometry geometry, String address) {
        this.pincode = pincode;
        this.userName = userName;
        this.address = address;
        this.lat = geometry.getLocation().getLat();
        this.lng = geometry.getLocation().getLng();
    }
}
