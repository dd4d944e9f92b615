/*
 * Gson request body for the contact form: the constructor's three values are sent under the keys
 * name, email and message.
 */
package com.teltanor.android.model.coco.contactus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the contact form.
 */
public class ContactUsRequest {

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("email")
    @Expose
    String email;

    @SerializedName("message")
    @Expose
    String message;

    public ContactUsRequest(String name, String email, String message) {
        this.name = name;
        this.email = email;
        this.message = message;
    }
}
