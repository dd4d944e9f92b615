package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A city of a State in the notification settings. Its sub-cities are loaded when the row is
 * expanded.
 */
public class City {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("city_name")
    @Expose
    private String city_name;

    /**
     * Tri-state: null unchecked, false partly checked, true checked.
     */
    Boolean checked;

    List<Local> localList;

    boolean isExpanded = false;

    /**
     * Back-reference to the parent row; transient so the tree is never written out in a loop.
     */
    transient State state;

    public String getId() {
        return id;
    }

    public String getCity_name() {
        return city_name;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public List<Local> getLocalList() {
        return localList;
    }

    public void setLocalList(List<Local> localList) {
        this.localList = localList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
