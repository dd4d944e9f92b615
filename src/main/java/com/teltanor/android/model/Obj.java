/*
 * Generic wrapper whose single value Gson fills from "list" or any alternate key, so
 * {"news":[...]} and {"list":[...]} both land in value.
 */
package com.teltanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Obj<T> implements Serializable {
    @SerializedName(value = "list", alternate = {"picture", "data", "item_list", "product_wish_list", "cms_list", "cms_detail", "cmsData", "news", "notifications",
            "offer_list"})
    T value;

    public T getValue() {
        return value;
    }

    public Obj(T value) {
        this.value = value;
    }
}
