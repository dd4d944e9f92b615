/*
 * Gson response model that maps the JSON "post" object onto a MyPost and "selectedLang" onto a
 * SelectedLang; the post has a getter and setter, while selectedLang can only be read.
 */
package com.teltanor.android.model.coco.post.mypost;

import com.teltanor.android.model.home.SelectedLang;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyPostResponse {
    @SerializedName("post")
    @Expose
    MyPost myPost;

    public MyPost getMyPost() {
        return myPost;
    }

    public void setMyPost(MyPost myPost) {
        this.myPost = myPost;
    }

    @SerializedName("selectedLang")
    @Expose
    private SelectedLang selectedLang;

    public SelectedLang getSelectedLang() {
        return selectedLang;
    }

}
