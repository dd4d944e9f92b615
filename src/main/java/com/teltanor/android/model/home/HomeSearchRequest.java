/*
 * Request body for a home search that carries language, search key and the user's latitude and
 * longitude as strings, all fixed at construction with no accessors.
 */
package com.teltanor.android.model.home;

public class HomeSearchRequest {
    String lang, search_key,user_latitude, user_longitude;

    public HomeSearchRequest(String lang, String search_key, String user_latitude, String user_longitude) {
        this.lang = lang;
        this.search_key = search_key;
        this.user_latitude = user_latitude;
        this.user_longitude = user_longitude;
    }
}
