/*
 * Bundles a state id, a city to exclude, and offset and limit as strings, all fixed by the
 * constructor, since the class has no setters.
 */
package com.teltanor.android.model;

public class CityRequest {
    String stateId;
    String exclude_city;
    String offset;
    String limit;

    public CityRequest(String stateId, String exclude_city, String offset, String limit) {
        this.stateId = stateId;
        this.exclude_city = exclude_city;
        this.offset = offset;
        this.limit = limit;
    }
}
