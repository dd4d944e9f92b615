/*
 * Gson model of one state row in the notification-settings tree. It pairs the server fields with
 * local UI state: the checked mark, the loaded cities and whether the row is open.
 */
package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A state of the notification settings. Its cities are loaded when the row is expanded.
 */
public class State {

    /**
     * This is a String, while NotificationItem takes stateId as an int, so it must be parsed when
     * building items.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("countryId")
    @Expose
    private String countryId;

    @SerializedName("state_name")
    @Expose
    private String state_name;

    /**
     * Tri-state: null unchecked, false partly checked, true checked.
     */
    Boolean checked;

    /**
     * Null until the cities are set; this class sets no back-reference on the cities it holds.
     */
    List<City> cityList;

    /**
     * Rows start collapsed.
     */
    boolean isExpanded = false;

    public String getId() {
        return id;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getState_name() {
        return state_name;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
