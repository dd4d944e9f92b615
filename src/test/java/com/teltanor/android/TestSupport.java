package com.teltanor.android;

import android.app.Application;

import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.util.PreferenceUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: one backend replacement per test sandbox on a free loopback port, the
 * app pointed at it through its stored server setting, and a signed-in user made the way a
 * returning user's sign-in leaves the app (ui/otp/activity/OtpActivity.setResult).
 */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** Call first in each test: this test's fresh app talks to the backend replacement. */
    public static BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0, Paths.get("stubs/data"));
        }
        Glide.tearDown();
        // ButterKnife drops clicks until a runnable it posts has run; one left queued when the last test ended is gone
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Firebase's apps and Play services' GoogleApiManager keep the first test's Application
            // (Glide.tearDown above calls its own old one): a call to an old Application points the app's
            // static context (BaseApplication.createConfigurationContext) at that old sandbox's
            // preferences. They are made anew, and the static context is taken back last.
            FirebaseApp.clearInstancesForTest();
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
            for (Field f : GoogleApiManager.class.getDeclaredFields()) {
                if (f.getType() == GoogleApiManager.class && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
            Application app = RuntimeEnvironment.getApplication();
            app.createConfigurationContext(app.getResources().getConfiguration());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PreferenceUtils.setUrl(server.baseUrl());
        // statics of the app outlive the Application that Robolectric makes for each test
        BaseApplication.setCategoryList(null);
        PreferenceUtils.setCategoryList(null);
        BaseApplication.isUpdateDialogShowed = false;
        return server;
    }

    /**
     * Registers the mobile on the backend (OTP sign-in, then the profile at the place given) and
     * stores what the app keeps for a signed-in user. Returns the bearer token.
     */
    public static String signIn(String mobile, String name, double lat, double lng, String placeTitle, String pincode) {
        post("users/sendotp", "{\"mobile\":\"" + mobile + "\",\"lang\":\"en\"}", null, "POST");
        JsonObject login = post("users/login", "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + server.lastOtp(mobile)
                + "\",\"device_token\":\"t\",\"device_type\":\"android\",\"device_id\":\"d\"}", null, "POST");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        post("users", "{\"username\":\"" + name + "\",\"location_title\":\"" + placeTitle + "\",\"pincode\":\""
                + pincode + "\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}", token, "PATCH");

        BaseApplication.getAppRepository().setOAuthKey(token);
        BaseApplication.getAppRepository().saveIsLoggedIn(true);
        PreferenceUtils.setProfileName(name);
        PreferenceUtils.setCocoLatitude(String.valueOf(lat));
        PreferenceUtils.setCocoLongitude(String.valueOf(lng));
        PreferenceUtils.setCocoAddress(placeTitle, "", pincode);
        PreferenceUtils.setCocoSLatitude(String.valueOf(lat));
        PreferenceUtils.setCocoSLongitude(String.valueOf(lng));
        PreferenceUtils.setCocoSAddress(placeTitle);
        return token;
    }

    /** A call to the backend replacement outside the app, e.g. to check its state after a job. */
    public static JsonObject post(String path, String json, String token, String method) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) request.header("Authorization", "Bearer " + token);
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject get(String path, String token) {
        return post(path, null, token, "GET");
    }

    public static String string(int resId, Object... args) {
        return RuntimeEnvironment.getApplication().getString(resId, args);
    }
}
