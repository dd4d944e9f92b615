/*
 * Gson model of a result's plus code; Gson fills both fields from the reply's compound_code and
 * global_code keys.
 */
package com.teltanor.android.model.geocodeaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The plus code of a geocoded result.
 */
public class PlusCode implements Serializable {

    @SerializedName("compound_code")
    @Expose
    private String compoundCode;

    @SerializedName("global_code")
    @Expose
    private String globalCode;
}
