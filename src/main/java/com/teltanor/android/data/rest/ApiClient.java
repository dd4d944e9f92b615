package com.teltanor.android.data.rest;

import android.content.Context;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.util.PreferenceUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. The server is resolved per request: the stored server
 * address (PreferenceUtils.getUrl()) when one is set, else @string/api_base_url; requests for
 * Google's geocoding host go to the same stored address, else to @string/maps_base_url.
 */
public class ApiClient {

    private static final String MAPS_HOST = "maps.googleapis.com";

    private static ApiInterface apiInterface;

    public static synchronized ApiInterface getApiInterface() {
        if (apiInterface == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(ApiClient::toServer)
                    .addInterceptor(new ApiInterceptor())
                    .addInterceptor(new ApiInterceptorResponse())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getContext().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
        }
        return apiInterface;
    }

    /**
     * Moves the request to the server set now, keeping its path below the base: e.g. with the
     * stored address http://127.0.0.1:4000/ the call users/login goes to
     * http://127.0.0.1:4000/users/login, and the geocoding call to
     * http://127.0.0.1:4000/maps/api/geocode/json.
     */
    private static Response toServer(Interceptor.Chain chain) throws IOException {
        Context context = BaseApplication.getContext();
        HttpUrl url = chain.request().url();
        String storedUrl = PreferenceUtils.getUrl();
        boolean maps = MAPS_HOST.equals(url.host());
        String base = storedUrl != null && !storedUrl.isEmpty() ? storedUrl
                : context.getString(maps ? R.string.maps_base_url : R.string.api_base_url);
        HttpUrl target = HttpUrl.get(base);
        String fromPath = maps ? "/" : HttpUrl.get(context.getString(R.string.api_base_url)).encodedPath();
        String path = url.encodedPath();
        String rest = path.startsWith(fromPath) ? path.substring(fromPath.length()) : path.substring(1);
        String basePath = target.encodedPath().endsWith("/") ? target.encodedPath() : target.encodedPath() + "/";
        HttpUrl moved = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .encodedPath(basePath + rest)
                .build();
        return chain.proceed(chain.request().newBuilder().url(moved).build());
    }
}
