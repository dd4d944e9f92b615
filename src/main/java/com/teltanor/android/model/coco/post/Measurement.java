/*
 * Serializable pair of a measurement key and a value, read from the JSON keys measurement_key and
 * measurement_value.
 */
package com.teltanor.android.model.coco.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Measurement implements Serializable {

    @SerializedName("measurement_key")
    @Expose
    private String keymeasurement_key;


    public String getKeymeasurement_value() {
        return keymeasurement_value;
    }

    @SerializedName("measurement_value")
    @Expose
    private String keymeasurement_value;


    public String getKeymeasurement_key() {
        return keymeasurement_key;
    }

}
