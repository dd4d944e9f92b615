/*
 * Gson-mapped content page with an id, a title, body text and a slug, each exposed through a
 * read-only getter.
 */
package com.teltanor.android.model.cms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cms {

    @SerializedName("id")
    @Expose
    private Integer cmsId;

    @Expose
    @SerializedName("title")
    private String cmsPageName;

    @Expose
    @SerializedName("description")
    private String cmsContent;

    @Expose
    @SerializedName("cms_slug")
    private String cmsSlug;

    public Integer getCmsId() {
        return cmsId;
    }

    public String getCmsPageName() {
        return cmsPageName;
    }

    /**
     * Returns the same field as getCmsPageName, which is the JSON title; the class has no separate
     * title field.
     */
    public String getCmsTitle() {
        return cmsPageName;
    }

    public String getCmsContent() {
        return cmsContent;
    }

    public String getCmsSlug() {
        return cmsSlug;
    }
}
