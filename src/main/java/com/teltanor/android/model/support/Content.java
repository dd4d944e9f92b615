package com.teltanor.android.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A content page; the description is HTML.
 */
public class Content {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
