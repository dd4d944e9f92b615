/*
 * Gson-mapped news item whose fields come from snake_case JSON keys, plus a local expanded flag.
 * Some getters reshape their field on the way out: the title gets a capital first letter, a
 * missing type becomes text, and the media URL is cut to its first comma-separated entry.
 */
package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class News implements Serializable {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_TEXT = "text";

    boolean isExpanded = false;

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Returns the value just stored, so a caller can use the new state inline.
     */
    public boolean setExpanded(boolean expanded) {
        isExpanded = expanded;
        return isExpanded;
    }

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    @SerializedName("news_description")
    @Expose
    private String newsDescription;
    @SerializedName("news_lang")
    @Expose
    private String newsLang;
    @SerializedName("news_category")
    @Expose
    private String newsCategory;
    @SerializedName("news_type")
    @Expose
    private String newsType;
    @SerializedName("news_media_url")
    @Expose
    private String newsMediaUrl;
    @SerializedName("news_tag")
    @Expose
    private String newsTag;
    @SerializedName("news_ext_link")
    @Expose
    private String newsExtLink;
    /**
     * A primitive boolean, so a missing source_status reads as false, whereas the Boolean
     * newsStatus stays null.
     */
    @SerializedName("source_status")
    @Expose
    private boolean sourceStatus;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives in its generic form.
     */
    @SerializedName("source_permalink")
    @Expose
    private Object sourcePermalink;
    @SerializedName("news_status")
    @Expose
    private Boolean newsStatus;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public String getNewsTitle() {
        // Upper-cases only the first character and writes the result back into the field, e.g.
        // "breaking news" becomes "Breaking news"; repeat calls give the same text, and a missing
        // news_title throws NullPointerException.
        if (newsTitle.length() > 0) {
            newsTitle = String.valueOf(newsTitle.charAt(0)).toUpperCase() + newsTitle.subSequence(1, newsTitle.length());
        }
        return newsTitle;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsLang() {
        return newsLang;
    }

    public String getNewsCategory() {
        return newsCategory;
    }

    public String getNewsType() {
        // A missing news_type is reported as TYPE_TEXT, so callers can compare against the three
        // TYPE constants without a null check.
        return newsType == null ? TYPE_TEXT : newsType;
    }

    public String getNewsMediaUrl() {
        // Returns only the first comma-separated entry, e.g. "a.jpg,b.jpg" gives "a.jpg", and a
        // value with no comma comes back whole; a null field throws NullPointerException.
        return newsMediaUrl.split(",")[0];
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getNewsExtLink() {
        return newsExtLink;
    }

    public boolean getSourceStatus() {
        return sourceStatus;
    }

    public String getSource() {
        return source;
    }

    public Object getSourcePermalink() {
        return sourcePermalink;
    }

    public Boolean getNewsStatus() {
        return newsStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
