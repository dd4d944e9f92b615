package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscribed place of the notification settings. A city id of 0 means the whole state, a
 * sub-city id of 0 the whole city.
 */
public class NotificationItem {

    @SerializedName("countryId")
    @Expose
    private int countryId;

    @SerializedName("stateId")
    @Expose
    private int stateId;

    @SerializedName("cityId")
    @Expose
    private int cityId;

    @SerializedName("subcityId")
    @Expose
    private int subcityId;

    public NotificationItem(int countryId, int stateId, int cityId, int subcityId) {
        this.countryId = countryId;
        this.stateId = stateId;
        this.cityId = cityId;
        this.subcityId = subcityId;
    }

    public int getStateId() {
        return stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getSubcityId() {
        return subcityId;
    }
}
