/*
 * OkHttp interceptor that stamps each outgoing request with fixed version headers, the stored
 * language, the type "android" and a Bearer authorization built from the stored OAuth key. It then
 * passes the rebuilt request down the chain.
 */
package com.teltanor.android.data.rest;

import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.data.source.sharedpreference.AppPreferenceDataSource;
import com.teltanor.android.util.PreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String APPLICATION_TYPE = "application/json";
    private static final String BEARER = "Bearer ";
    private static final String TYPE = "type";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A fresh repository is built for every request, so the stored key is read each time and a
        // newly saved token applies to the next call.
        AppRepository appRepository = new AppRepository(new AppPreferenceDataSource(BaseApplication.getContext()));
        Request.Builder builder = chain.request()
                .newBuilder();
        String token = appRepository.getOAuthKey();
        // header replaces any existing value of the same name rather than adding a second one.
        builder.header("versionName", "1.0.10");
        builder.header("versionCode", "24");
        builder.header("lang", PreferenceUtils.getCocoLanguage());
        builder.header(TYPE, "android");
        builder.header(HEADER_AUTHORIZATION, BEARER + token);

        return chain.proceed(builder.build());
    }
}
