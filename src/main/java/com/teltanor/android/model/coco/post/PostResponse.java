/*
 * Response carrying the list of posts and the selected language, plus maintenance, forced-update
 * and version fields that have getters only. Only posts and selectedLang carry JSON key
 * annotations; the other four fields are unannotated.
 */
package com.teltanor.android.model.coco.post;

import com.teltanor.android.model.home.SelectedLang;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostResponse {

    /**
     * These are Integer wrappers, so each stays null when nothing fills it, and a caller must
     * check for null before unboxing.
     */
    Integer setMaintenance;

    Integer forceUpdate;

    String versionName;
    Integer versionCode;


    @SerializedName("posts")
    @Expose
    List<AllPosts> allPosts;

    @SerializedName("selectedLang")
    @Expose
    private SelectedLang selectedLang;

    public List<AllPosts> getAllPosts() {
        return allPosts;
    }

    public void setAllPosts(List<AllPosts> allPosts) {
        this.allPosts = allPosts;
    }

    public SelectedLang getSelectedLang() {
        return selectedLang;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public Integer getSetMaintenance() {
        return setMaintenance;
    }
}
