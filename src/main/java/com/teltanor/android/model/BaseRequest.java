/*
 * Serializable request base whose lang field Gson writes under the key "lang"; subclasses add
 * their own fields.
 */
package com.teltanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    @SerializedName("lang")
    public String lang;

    public BaseRequest(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }
}
