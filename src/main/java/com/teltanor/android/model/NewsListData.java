/*
 * Gson target for a news list reply, holding categories from news_categories and items from news;
 * either list stays null when its key is absent.
 */
package com.teltanor.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListData {
    @SerializedName("news_categories")
    @Expose
    private List<NewsCategory> newsCategories = null;
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public List<NewsCategory> getNewsCategories() {
        return newsCategories;
    }

    public List<News> getNews() {
        return news;
    }
}
