/*
 * Checks for a usable network and pulls readable error text out of a failed response body.
 */
package com.teltanor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetworkUtils {
    @SuppressWarnings({"deprecation", "RedundantIfStatement"})
    public static boolean isNetworkConnected(Context context) {
        // From API 23 the active network's capabilities are checked. INTERNET means the network is
        // meant to reach the internet, not that a connection was verified. No active network gives
        // null capabilities and so false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                return false;
            else
                return true;
        } else {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }
    
    private static final String MESSAGE = "message";

    /**
     * Reads and consumes the body, which OkHttp allows only once. Any failure, such as non-JSON
     * text or a missing "message" key, returns the exception's message instead, so the result may
     * be null and is not marked as an error.
     */
    public static String getErrorMessage(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            return jsonObject.getString(MESSAGE);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
