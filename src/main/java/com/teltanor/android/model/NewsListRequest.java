/*
 * Parameters for fetching news: a language code, a category, a sort key, and an offset and limit,
 * with setters so one request can be reused across calls.
 */
package com.teltanor.android.model;

import java.io.Serializable;

public class NewsListRequest implements Serializable {
    String languageCode;
    String category;
    String sory_by;
    int offset;
    int limit;

    public NewsListRequest(String languageCode, String category, String sory_by, int offset, int limit) {
        this.languageCode = languageCode;
        this.category = category;
        this.sory_by = sory_by;
        this.offset = offset;
        this.limit = limit;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCategory() {
        // A category of "0" is sent as the empty string, e.g. "0" gives "" and "5" gives "5"; a
        // null category throws NullPointerException.
        return category.equals("0") ? "" : category;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public String getSory_by() {
        return sory_by;
    }

    public void setSory_by(String sory_by) {
        this.sory_by = sory_by;
    }

    /**
     * Stores currentPage directly as the offset without scaling by page size, e.g. setPage(2, 20)
     * gives offset 2 and limit 20.
     */
    public void setPage(int currentPage, int pageSize) {
        this.offset = currentPage;
        this.limit = pageSize;

    }
}
