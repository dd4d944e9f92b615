package com.teltanor.android.model.coco.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of sign-in, registration and profile verify: the bearer token and the user. It is
 * Serializable because RegisterActivity passes it in an Intent extra.
 */
public class LoginResponse implements Serializable {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("user")
    @Expose
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
