/*
 * Reads the device's Android ID through the application context that BaseApplication hands out,
 * and converts dp to pixels with the display density.
 */
package com.teltanor.android.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.provider.Settings;

import com.teltanor.android.base.BaseApplication;

public class ViewUtils {

    /**
     * The device's Settings.Secure.ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Density-independent pixels to pixels, rounded; e.g. 3 dp at density 2 gives 6.
     */
    public static int dpToPx(int dp) {
        // The density comes from the system resources rather than any activity's, so it ignores
        // per-context configuration overrides.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
