/*
 * Gson model for language-specific lookup data: measurements, categories and category groups. Each
 * is a list that stays null when its key is absent from the JSON.
 */
package com.teltanor.android.model.home;

import com.teltanor.android.model.coco.post.Measurement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectedLang implements Serializable {

    /**
     * Incoming JSON may use either "measurementList" or "measurements"; when written back out,
     * Gson always uses "measurementList".
     */
    @SerializedName(value = "measurementList",alternate = "measurements")
    @Expose
    private List<Measurement> measurementList = null;

    @SerializedName("categoryList")
    @Expose
    private List<Category> categoryList = null;

    @SerializedName("category_groups")
    @Expose
    private List<Group> groupList = null;

    public List<Measurement> getMeasurementList() {
        return measurementList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Group> getGroupList() {
        return groupList;
    }
}
