/*
 * Serializable holder for one tip, with a heading, its text and an image value, each with a plain
 * getter and setter.
 */
package com.teltanor.android.model.tips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tips implements Serializable {

    @SerializedName("tip_heading")
    @Expose
    private String tipHeading;
    @SerializedName("tip_content")
    @Expose
    private String tipContent;
    /**
     * Stored as a primitive int, so when the JSON has no tip_image Gson leaves it at 0 rather than
     * null.
     */
    @SerializedName("tip_image")
    @Expose
    private int tipImage;

    public String getTipHeading() {
        return tipHeading;
    }

    public void setTipHeading(String tipHeading) {
        this.tipHeading = tipHeading;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public int getTipImage() {
        return tipImage;
    }

    public void setTipImage(int tipImage) {
        this.tipImage = tipImage;
    }
}
