package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news category of the news filter. The checked flag is local UI state; it is kept in the
 * JSON copy the filter pin passes around.
 */
public class NewsCategory {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    boolean isChecked = false;

    public NewsCategory(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.isChecked = checked;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
