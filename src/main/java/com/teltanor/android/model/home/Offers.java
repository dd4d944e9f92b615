/*
 * Offer record holding title, description and end date as plain strings, read through getters
 * only, with no setters or constructor.
 */
package com.teltanor.android.model.home;

public class Offers {

    String title, description,offers_end_date;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOffers_end_date() {
        return offers_end_date;
    }
}
