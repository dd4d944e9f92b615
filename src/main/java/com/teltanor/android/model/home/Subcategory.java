package com.teltanor.android.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subcategory of a Category. It is kept apart from Category, since the category picker tells the
 * two apart by type.
 */
public class Subcategory implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("measurement_key")
    @Expose
    private String keymeasurement_key;

    /**
     * Null when the subcategory has no measurement of its own; the category's is used then.
     */
    @SerializedName("measurement_value")
    @Expose
    private String keymeasurement_value;

    public Subcategory(Integer id, String name, String key) {
        this.id = id;
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getKeymeasurement_value() {
        return keymeasurement_value;
    }

    @Override
    public String toString() {
        return name;
    }
}
