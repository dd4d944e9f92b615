/*
 * Stores the theme color as a hex string in private preferences and resolves the style named after
 * a base style plus that suffix; setNewThemeColor snaps an RGB choice to steps of 15 before saving
 * it.
 */
package com.teltanor.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

public class Theme {
    private static final String NAME = "ThemeColors";
    private static final String KEY = "color";

    public static String getColorCode() {
        SharedPreferences sharedPref = BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY, "5F940C");
    }

    public static int getColor() {
        return Color.parseColor("#" + getColorCode());
    }

    public static int getId(int baseStyleId) {
        return BaseApplication.getContext().getResources().getIdentifier(
                BaseApplication.getContext().getResources().getResourceEntryName(baseStyleId) + "_" + getColorCode(),
                "style",
                BaseApplication.getContext().getPackageName()
        );
    }

    public Theme(Context context, int baseStyleId) {
        context.setTheme(getId(baseStyleId));
    }

    public static void setNewThemeColor(Activity context, int red, int green, int blue) {
        int interval = 15;

        // Integer division runs before Math.round, so each channel drops to the multiple of 15 at
        // or below it: red 200 gives 200/15 = 13, then 195.
        int newRed = Math.round(red / interval) * interval;
        int newGreen = Math.round(green / interval) * interval;
        int newBlue = Math.round(blue / interval) * interval;

        // Color.rgb sets alpha to 0xff, so the hex string always has eight digits; for example,
        // 195, 0, 15 gives "ffc3000f", stored as "c3000f".
        String stringColor = Integer.toHexString(Color.rgb(newRed, newGreen, newBlue)).substring(2);
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Log.d("stringColor", stringColor);
        editor.putString(KEY, stringColor);
        editor.apply();
    }

}
