/*
 * Lists the languages the app offers, each with a code, a string resource for its name and a
 * script pattern, and looks them up by code. getDisplay adds the name as written in the language
 * itself, which getResStringLanguage reads through a temporary Resources set to that locale.
 */
package com.teltanor.android.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.teltanor.android.R;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Language {

    /**
     * The English pattern is anchored and matches a whole string of ASCII letters, including an
     * empty one, while each of the others matches a single script character, so the two kinds
     * behave differently under matches and find.
     */
    public static final List<Language> list = Arrays.asList(
            new Language("en", R.string.coco_lang_en, "^[a-zA-Z]*$"),
            new Language("hi", R.string.coco_lang_hi, "\\p{Devanagari}"),
            new Language("ta", R.string.coco_lang_ta, "\\p{InTamil}"),
            new Language("te", R.string.coco_lang_te, "\\p{Telugu}"),
            new Language("ml", R.string.coco_lang_ml, "\\p{Malayalam}"),
            new Language("kn", R.string.coco_lang_kn, "\\p{Kannada}")
    );

    public final String code;
    public final int name;
    public final String block;

    public Language(String code, int name, String block) {
        this.code = code;
        this.name = name;
        this.block = block;
    }

    public static Language of(String locale) {
        for (Language language : list) {
            // Case-sensitive exact match; a null or unknown code returns null.
            if (language.code.equals(locale)) return language;
        }
        return null;
    }

    @Override
    public String toString() {
        return ResourceUtils.getString(name);
    }

    public String getDisplay() {
        String local = ResourceUtils.getString(name);
        // For example, with "en" saved, the Tamil entry shows its current-resources name followed
        // by its Tamil name in parentheses, while the saved language shows only the first part.
        if (!code.equals(PreferenceUtils.getCocoLanguage())) local += " (" + getResStringLanguage(name, code) + ")";
        return local;
    }

    /**
     * Returns a localized string by language code
     * @param stringResId Resource ID to get localized string
     * @param lcode Locale language code
     * @return Localized resource string
     */
    public static String getResStringLanguage(int stringResId, String lcode) {
        // get current locale
        Resources res = BaseApplication.getContext().getResources();
        Configuration conf = res.getConfiguration();
        // Captured before the configuration is changed so it can be restored afterwards.
        Locale savedLocale = conf.locale;

        // build resources for the requested locale
        Configuration confDefault = BaseApplication.getContext().getResources().getConfiguration();
        confDefault.locale = new Locale(lcode);
        DisplayMetrics defaultDisplayMetrics = new DisplayMetrics();
        Resources defaultResources = new Resources(BaseApplication.getContext().getAssets(), defaultDisplayMetrics, confDefault);
        String defaultLocaleString = defaultResources.getString(stringResId);

        // restore the saved locale
        conf.locale = savedLocale;
        // Puts the saved locale back so the app's resources keep their original language.
        res.updateConfiguration(conf, null);

        return defaultLocaleString;
    }
}
