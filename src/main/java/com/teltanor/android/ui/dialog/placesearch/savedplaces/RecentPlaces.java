/*
 * Plain holder for one row of the recent places table. It is filled all at once by the
 * five-argument constructor, or field by field through the setters after the no-argument one.
 */
package com.teltanor.android.ui.dialog.placesearch.savedplaces;

/**
 * One row of the recent places table. The city column holds the language the place was searched
 * in.
 */
public class RecentPlaces {

    private int id;
    private String placeId;
    private String city;
    private String address;
    /**
     * The timestamp is held as text, and nothing here parses or orders it.
     */
    private String timestamp;

    public RecentPlaces() {
    }

    public RecentPlaces(int id, String placeId, String city, String address, String timestamp) {
        this.id = id;
        this.placeId = placeId;
        this.city = city;
        this.address = address;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * City and timestamp have setters but no getters here, so this class only writes them.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
