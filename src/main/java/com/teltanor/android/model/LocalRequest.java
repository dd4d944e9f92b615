/*
 * Holds a city id, a sub-city to exclude, and string offset and limit values, all set once by the
 * constructor.
 */
package com.teltanor.android.model;

public class LocalRequest {
    String cityId;
    String exclude_sub_city;
    String offset;
    String limit;

    public LocalRequest(String cityId, String exclude_sub_city, String offset, String limit) {
        this.cityId = cityId;
        this.exclude_sub_city = exclude_sub_city;
        this.offset = offset;
        this.limit = limit;
    }
}
