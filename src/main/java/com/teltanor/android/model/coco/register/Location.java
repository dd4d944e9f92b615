package com.teltanor.android.model.coco.register;

/**
 * Latitude and longitude as text, read by RegisterRequest through Geometry.
 */
public class Location {
    String lat, lng;

    public Location(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
