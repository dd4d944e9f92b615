package com.teltanor.android.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category group shown as a home tab. The server sends only id, name and key; the category list
 * is filled on the client.
 */
public class Group implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * Starts as an empty mutable list, which Gson keeps because of the no-arg constructor.
     */
    private List<Category> categoryList = new ArrayList<>();

    public Group() {
    }

    public Group(String id, String name, String key, List<Category> categoryList) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.categoryList = categoryList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }
}
