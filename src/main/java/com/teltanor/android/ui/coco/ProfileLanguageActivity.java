/*
 * Shows a radio list of the app's languages and, on a choice, reloads remote config, stores the
 * language and restarts MainActivity with a cleared back stack. Each button carries its Language
 * as a tag. Its label shows the name in the current language plus, for every language except the
 * saved one, the name in that language itself. getResStringLanguage supplies that second name by
 * reading a string under a temporary locale.
 */
package com.teltanor.android.ui.coco;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.Language;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.zeugmasolutions.localehelper.LocaleHelper;

import java.util.Locale;

public class ProfileLanguageActivity extends BaseActivity {

    @BindView(R.id.rg_lang)
    RadioGroup rgLang;

    @BindView(R.id.ll_rb_language)
    LinearLayout llRbLanguage;

    @BindView(R.id.tv_choose_lang)
    TextView tvChooseLang;


    boolean isSelected = false;

    /**
     * Returns the string for id as resolved under language, for example a language name in its own
     * tongue; the shared configuration's locale is restored and reapplied before returning, so the
     * screen's own resources keep their locale.
     */
    public String getResStringLanguage(int id, String language) {
        Resources currentResources = getResources();
        Configuration currentConfiguration = currentResources.getConfiguration();
        Locale currentLocale = currentConfiguration.locale;

        // This is the same Configuration object as currentConfiguration, so changing its locale
        // also changes the live one until it is reset below.
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = new Locale(language);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A separate Resources built from the same assets and the altered configuration resolves
        // id for the requested locale; the empty DisplayMetrics matter only for size-dependent
        // resources.
        Resources resources = new Resources(getAssets(), displayMetrics, configuration);
        String string = resources.getString(id);

        currentConfiguration.locale = currentLocale;
        currentResources.updateConfiguration(currentConfiguration, null);
        return string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language is checked and shown in tvChooseLang without a suffix; the others get
        // " (" + own name + ")", for example "German (Deutsch)" when the UI is English.
        for (Language language : Language.list) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.activity_app_language_item, rgLang, false);

            String name = ResourceUtils.getString(language.name);

            if (!language.code.equals(PreferenceUtils.getCocoLanguage())) {
                String language_name = getResStringLanguage(language.name, language.code);
                language_name = " (" + language_name + ")";

                name = name + language_name;
            } else {
                tvChooseLang.setText(name);
                rb.setChecked(true);
            }

            rb.setText(name);
            // Generated ids are unique within the group, which the checked-change listener needs
            // in order to find the button.
            rb.setId(View.generateViewId());
            rb.setTag(language);

            rgLang.addView(rb);
        }

        // Registered after the loop so the initial setChecked on the saved language does not
        // trigger updateLanguage. The label passed on includes any parenthesised suffix.
        rgLang.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            RadioButton checkedRadioButton = rgLang.findViewById(checkedId);
            // The tag set above carries the Language, so the listener needs no index lookup.
            Language language = (Language) checkedRadioButton.getTag();
            String language_name = checkedRadioButton.getText().toString();
            tvChooseLang.setText(language_name);

            updateLanguage(language.code, language_name);
        });
    }

    @OnClick(R.id.tv_back_title)
    void clickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_profile_language;
    }

    /**
     * The analytics event and user property are sent before the config loads, so they record the
     * attempt even when the load fails.
     */
    void updateLanguage(String languageCode, final String language_name) {
        Bundle params = new Bundle();
        params.putString("selected_language_from", "change");
        params.putString("app_language", languageCode);
        BaseApplication.logEvent("android_language", params);

        BaseApplication.setProperty("app_language", languageCode);

        showProgress();

        // Reload remote config for the new language before switching
        RemoteConfig.load((isSuccess, error) -> {
            hideProgress();
            // On success the preference is written before LocaleHelper reads it back, and the
            // category list is cleared so MainActivity's tabs fall back to home until it is loaded
            // again. On failure the stored language stays unchanged and the error is shown.
            if (isSuccess) {
                isSelected = true;
                tvChooseLang.setText(language_name);
                PreferenceUtils.setCocoLanguage(languageCode);
                appRepository.setLanguageCode(languageCode);


                BaseApplication.setLangauge();
                LocaleHelper.INSTANCE.setLocale(this, new Locale(PreferenceUtils.getCocoLanguage()));
                BaseApplication.setCategoryList(null);


                changeActivityClearBackStack(MainActivity.class);
            } else {

                showError(error);
            }

        });

    }


}
