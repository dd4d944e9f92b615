/*
 * Pairs a post type key with its display label; toString returns the label, so lists that render
 * items with toString show the localized text.
 */
package com.teltanor.android.model;

import com.teltanor.android.R;
import com.teltanor.android.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public class PostType {
    public String key;
    public String display;
    public static final String SELL= "sell";
    public static final String BUY= "buy";
    public static final String ALL= "all";

    public PostType(String key, String display) {
        this.key = key;
        this.display = display;
    }


    /**
     * Offers only SELL and BUY, not ALL; labels are read from string resources on each call, and
     * Arrays.asList returns a fixed-size list.
     */
    public static List<PostType> getList() {
        return Arrays.asList(
                new PostType(SELL, ResourceUtils.getString(R.string.sell)),
                new PostType(BUY, ResourceUtils.getString(R.string.buy)));
    }

    @Override
    public String toString() {
        return display;
    }
}
