/*
 * Gson model for a category with id, name, key, a measurement key and value, and subcategories,
 * plus client-side state. isExpanded and isChecked hold UI state that is not marked @Expose. A
 * display name, when set, overrides name in getDisplayName. category_group_id arrives as one
 * comma-separated string, and getCategory_group_id splits it into an array.
 */
package com.teltanor.android.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("category_group_id")
    @Expose
    private String category_group_id;

    /**
     * Splits on every comma without trimming: "1,2" gives ["1","2"], "1, 2" gives ["1"," 2"], and
     * null gives an empty array instead of throwing.
     */
    public String[] getCategory_group_id() {
        return category_group_id == null ? new String[]{} : category_group_id.split(",");
    }

    /**
     * Stored as an int rather than a boolean; the setter keeps whatever value it is given, so
     * callers decide which numbers mean expanded.
     */
    int isExpanded = 0;

    public int isExpanded() {
        return isExpanded;
    }

    public void setExpanded(int expanded) {
        isExpanded = expanded;
    }

    boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("measurement_key")
    @Expose
    private String keymeasurement_key;

    @SerializedName("measurement_value")
    @Expose
    private String keymeasurement_value;

    @SerializedName("subcategoryList")
    @Expose
    private List<Subcategory> subcategoryList = null;

    public Category(Integer id, String name, String key, String measurement_key, String measurement_value, List<Subcategory> subcategoryList) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.keymeasurement_key = measurement_key;
        this.keymeasurement_value = measurement_value;
        this.subcategoryList = subcategoryList;

    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private String displayname;

    /**
     * Returns this so the call can be chained onto construction, e.g. new
     * Category(...).setDisplayname(label).
     */
    public Category setDisplayname(String name) {
        this.displayname = name;
        return this;
    }

    public String getDisplayName() {
        // Falls back to name while no display name is set, so setting it back to null restores the
        // server-provided name.
        return displayname == null ? name : displayname;
    }

    public String getKey() {
        return key;
    }

    public List<Subcategory> getSubcategoryList() {
        return subcategoryList;
    }

    /**
     * Returns name, not getDisplayName, so any code that prints the object shows the raw name even
     * when a display name is set.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getKeymeasurement_key() {
        return keymeasurement_key;
    }

    public String getKeymeasurement_value() {
        return keymeasurement_value;
    }
}
