/*
 * Static look-ups of strings, colors and integers by resource id. Each one goes through
 * BaseApplication.getContext(), so it works where no activity is at hand.
 */
package com.teltanor.android.util;

import androidx.core.content.ContextCompat;

import com.teltanor.android.base.BaseApplication;

/**
 * Resource look-ups through the application's context, which carries the chosen locale.
 */
public class ResourceUtils {

    public static String getString(int id) {
        return BaseApplication.getContext().getString(id);
    }

    /**
     * formatArgs fill the placeholders of the string resource, as in String.format.
     */
    public static String getString(int id, Object... formatArgs) {
        return BaseApplication.getContext().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApplication.getContext(), id);
    }

    public static int getInt(int id) {
        return BaseApplication.getContext().getResources().getInteger(id);
    }
}
