package com.teltanor.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.Log;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.HttpException;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Logs the key hash of each signing certificate (Base64 of its SHA-1), as registered with
     * login providers, and returns the last one; null when none can be read.
     */
    @SuppressWarnings("deprecation")
    public static String getHashKey(Context context) {
        String keyHash = null;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    Log.d("KeyHash", keyHash);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(TAG, "no key hash", e);
        }
        return keyHash;
    }

    /**
     * The user-facing text of a failed request. ConnectException and SocketTimeoutException are
     * IOExceptions, so they are tested before IOException.
     */
    public static String getError(Throwable e) {
        if (e instanceof HttpException) {
            return NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody());
        } else if (e instanceof ConnectException) {
            return ResourceUtils.getString(R.string.reach_error);
        } else if (e instanceof SocketTimeoutException) {
            return ResourceUtils.getString(R.string.time_out_error);
        } else if (e instanceof IOException) {
            return ResourceUtils.getString(R.string.network_error);
        } else if (e instanceof JsonSyntaxException) {
            return ResourceUtils.getString(R.string.parsing_error);
        } else {
            return e.getMessage();
        }
    }

    /**
     * The app's page on the Play Store web site.
     */
    public static String getPlayUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * colorAccent of the theme of the screen in front (the app's theme before any screen).
     */
    public static int getAttributeColor() {
        Context context = BaseApplication.getActiveActivity();
        if (context == null) {
            context = BaseApplication.getContext();
        }
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }
}
