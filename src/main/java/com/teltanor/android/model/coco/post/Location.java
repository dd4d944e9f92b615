package com.teltanor.android.model.coco.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post's position; index 0 of the coordinates is the latitude and index 1 the longitude.
 */
public class Location {

    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = null;

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
