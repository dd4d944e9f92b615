/*
 * Pairs a location title, read from the JSON key location_title, with a Geometry. The constructor
 * sets both values once, and each has a read-only getter.
 */
package com.teltanor.android.model.coco.otp;

import com.teltanor.android.model.coco.register.Geometry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    Geometry geometry;

    public String getLocationTitle() {
        return locationTitle;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    @SerializedName("location_title")
    @Expose
    String locationTitle;

    public UserData(String locationTitle,Geometry geometry) {
        this.locationTitle = locationTitle;
        this.geometry = geometry;
    }
}
