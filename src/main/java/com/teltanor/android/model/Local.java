package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-city of a City in the notification settings.
 */
public class Local {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("sub_city_name")
    @Expose
    private String sub_city_name;

    /**
     * Null unchecked, true checked; it takes the city's value when the city row is toggled.
     */
    Boolean checked;

    /**
     * Back-reference to the parent row; transient so the tree is never written out in a loop.
     */
    transient City city;

    public String getId() {
        return id;
    }

    public String getSub_city_name() {
        return sub_city_name;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
