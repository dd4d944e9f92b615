/*
 * OkHttp interceptor that reads every response body as text and parses it as JSON. When code_desc
 * is INVALID_TOKEN, it sends the active BaseActivity to Login with the back stack cleared. It then
 * returns a copy of the response whose body is rebuilt from the text it read.
 */
package com.teltanor.android.data.rest;

import android.app.Activity;

import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.login.activity.Login;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInterceptorResponse implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // string consumes the body, which can be read only once, so the body must be rebuilt at
        // the end.
        String rawJson = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            if (jsonObject.has("code_desc")) {
                String codeDescription = jsonObject.getString("code_desc");
                // getString throws when message is absent, so a code_desc without a message skips
                // the check and ends in the catch.
                String message = jsonObject.getString("message");
                if (codeDescription != null && message != null) {
                    check(codeDescription, message);
                }
            }
            if (jsonObject.has("data")) {
                jsonObject.get("data");

                rawJson = jsonObject.toString();
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is passed on unchanged after the stack trace is
            // printed.
            e.printStackTrace();
        }
        // the body was consumed above, so it is rebuilt from the read text
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), rawJson))
                .build();
    }

    void check(String codeDescription, String message) {
        Activity baseActivity = BaseApplication.getActiveActivity();
        if (codeDescription.equalsIgnoreCase("INVALID_TOKEN")) {
            // Matching ignores case and any other code does nothing. The redirect is also skipped
            // when the active activity is already Login or is not a BaseActivity.
            if (baseActivity instanceof BaseActivity && !(baseActivity instanceof Login)) {
                BaseActivity currentActivity = (BaseActivity) baseActivity;
                currentActivity.changeActivityClearBackStack(Login.class);
            }
        }
    }
}
