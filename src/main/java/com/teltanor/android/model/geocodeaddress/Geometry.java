package com.teltanor.android.model.geocodeaddress;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Position of a geocoded result. This is the reply side; the register request has its own
 * Geometry.
 */
public class Geometry implements Serializable {

    @SerializedName("location")
    @Expose
    private Location location;

    public LatLng getLatLng() {
        return new LatLng(location.lat, location.lng);
    }

    /**
     * The "location" object of the reply.
     */
    public static class Location implements Serializable {

        @SerializedName("lat")
        @Expose
        double lat;

        @SerializedName("lng")
        @Expose
        double lng;
    }
}
