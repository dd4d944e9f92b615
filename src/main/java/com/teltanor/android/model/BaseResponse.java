/*
 * Generic envelope for server replies, which Gson fills from the keys code, message, code_desc and
 * data, with data typed as the caller's T. isSuccess tests for code 200, and isCode compares the
 * code_desc text. parse builds a raw BaseResponse from a JSON string, so its data holds Gson's
 * generic maps and lists rather than a T.
 */
package com.teltanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public static final String CODE = "code";
    public static final String CODE_DESC = "code_desc";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";


    @Expose
    @SerializedName(CODE)
    private Integer code;
    @Expose
    @SerializedName(MESSAGE)
    private String message;

    private String imgurl;

    @Expose
    @SerializedName(CODE_DESC)
    private String codeDesc;
    @SerializedName(DATA)
    private T data;



    public String getImgurl() {
        return imgurl;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        // Unboxing code for == throws NullPointerException when the reply had no code.
        return code == 200;
    }

    public boolean isCode(String code) {
        // getCodeDesc() replaces a missing code_desc with "", so such a reply matches no code.
        return getCodeDesc().equals(code);
    }

    public String getCodeDesc() {
        // Stores "" into the field on first read, so later calls and isCode never see null.
        if (codeDesc == null) {
            codeDesc = "";
        }
        return codeDesc;
    }

    public static BaseResponse parse(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, BaseResponse.class);
        } catch (JsonParseException e) {
            // Thrown on, so the caller sees the parse failure with its cause and message.
            throw e;
        }
    }
}
