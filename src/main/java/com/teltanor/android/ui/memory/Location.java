/*
 * Holds a place picked by the user as a serializable value: display text, a place id, an address,
 * and coordinates kept as two strings that setLatLng and getLatLng convert to and from a LatLng.
 */
package com.teltanor.android.ui.memory;

import com.teltanor.android.ui.dialog.placesearch.Address;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class Location implements Serializable {
    String location, latitude, longitude, placeId;
    Address address;

    public Location setAddress(Address address) {
        this.address = address;
        return this;
    }

    public Location() {
    }

    public Location(String location, LatLng latLng, Address address) {
        this.location = location;
        setLatLng(latLng);
        this.address = address;
    }

    public void setLatLng(LatLng latLng) {
        // A null LatLng stores empty strings rather than null, so getLatLng later returns null for
        // it.
        latitude = latLng == null ? "" : String.valueOf(latLng.latitude);
        longitude = latLng == null ? "" : String.valueOf(latLng.longitude);
    }

    public LatLng getLatLng() {
        try {
            // Any parse failure, including empty strings or null fields left by the default
            // constructor, is caught and gives null instead of an exception.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception ignored) {
        }
        return null;
    }

    public String getLocation() {
        return location;
    }

    public Address getAddress() {
        return address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
