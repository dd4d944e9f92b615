package com.teltanor.android.model.cms;

import com.teltanor.android.model.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Request for one content page. The id is sent together with the language BaseRequest carries.
 */
public class ReqCms extends BaseRequest {

    @SerializedName("id")
    Integer id;

    public ReqCms(String lang, Integer id) {
        super(lang);
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
