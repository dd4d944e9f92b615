package com.teltanor.android.model.coco.post.mypost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The seller shown on a post: name and avatar URL.
 */
public class UserProfile {

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("image")
    private String image;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
