/*
 * Holds a search result item's name and id, exposed only through getters, with no setters or
 * constructor.
 */
package com.teltanor.android.model.home;

public class HomeSearchChild {

    String item_name;
    String item_id;

    public String getItem_name() {
        return item_name;
    }

    public String getItem_id() {
        return item_id;
    }
}
