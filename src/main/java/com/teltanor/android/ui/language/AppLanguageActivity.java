/*
 * Lets the user pick the app language from radio buttons, one for each entry in Language.list.
 * Each button is labelled in the current language and, for languages not in use, also in that
 * language itself. Picking a button, or finding the saved language when the screen opens, stores
 * the code and reveals the next button. Pressing next after a choice logs it, loads remote config
 * and, on success, applies the locale and hands off to the presenter, which calls back into the
 * navigation methods to open login, the dashboard or tips.
 */
package com.teltanor.android.ui.language;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.Language;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.language.mvp.AppLanguageContractor;
import com.teltanor.android.ui.language.mvp.AppLanguagePresenter;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.tips.activity.TipsListActivity;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.zeugmasolutions.localehelper.LocaleHelper;

import java.util.Locale;

public class AppLanguageActivity extends BaseActivity implements AppLanguageContractor.View {

    AppLanguagePresenter presenter;

    @BindView(R.id.tv_choose_lang)
    TextView tvChooseLang;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_rb_language)
    LinearLayout llRbLanguage;
    @BindView(R.id.rg_lang)
    RadioGroup rgLang;
    /**
     * Set by updateLanguage; onClickNext only proceeds once it is true.
     */
    boolean isSelected = false;

    /**
     * Reads one string resource in the given language code by building a separate Resources over
     * the app assets with that locale. It then puts the saved locale back and reapplies the
     * configuration, so the activity's own strings stay in their current language.
     */
    public String getResStringLanguage(int resId, String language) {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale savedLocale = conf.locale;
        Configuration confs = getResources().getConfiguration();

        confs.locale = new Locale(language);

        DisplayMetrics dms = new DisplayMetrics();
        Resources resls = new Resources(getAssets(), dms, confs);
        String strings = resls.getString(resId);

        conf.locale = savedLocale;
        res.updateConfiguration(conf, null);

        return strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppLanguagePresenter(this, appRepository);
        for (Language language : Language.list) {
            // Inflated without attaching, so it can be set up before addView puts it in the group.
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.activity_app_language_item, rgLang, false);
            String label = ResourceUtils.getString(language.name);
            // Only languages other than the saved one get the native-language suffix in
            // parentheses; the saved one is checked and applied at once, which also shows the next
            // button.
            if (!language.code.equals(PreferenceUtils.getCocoLanguage())) {
                label = label + " (" + getResStringLanguage(language.name, language.code) + ")";
            } else {
                tvChooseLang.setText(label);
                rb.setChecked(true);
                updateLanguage(language.code, label);
            }
            rb.setText(label);
            // A generated id lets the group report this button to the listener, and the tag
            // carries its Language back out.
            rb.setId(View.generateViewId());
            rb.setTag(language);
            rgLang.addView(rb);
        }
        // Set after the loop, so checking the saved language's button above does not reach this
        // listener.
        rgLang.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = group.findViewById(checkedId);
            Language language = (Language) rb.getTag();
            String text = rb.getText().toString();
            tvChooseLang.setText(text);
            updateLanguage(language.code, text);
        });
    }

    /**
     * Marks a choice as made, swaps the chooser text for the list and next button, clears the
     * first-time flag and persists the code in both preferences and the repository.
     */
    void updateLanguage(String code, String text) {
        isSelected = true;
        llRbLanguage.setVisibility(View.VISIBLE);
        tvChooseLang.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        tvChooseLang.setText(text);
        PreferenceUtils.setFirstTime(false);
        PreferenceUtils.setCocoLanguage(code);
        appRepository.setLanguageCode(code);
    }


    @Override
    public void showLoginActivity() {
        try {
            changeActivityWithFinish(Login.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDashBoardActivity() {
        try {
            changeActivityClearBackStack(MainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isDestroyed()) return;
    }

    @Override
    public void openTips() {
        // The flag is cleared before navigating, so tips are not offered again.
        PreferenceUtils.setShowTips(false);
        changeActivityClearBackStack(TipsListActivity.class);
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        if (isSelected) {
            Bundle bundle = new Bundle();
            bundle.putString("selected_language_from", "set");
            bundle.putString("app_language", PreferenceUtils.getCocoLanguage());
            BaseApplication.logEvent("android_language", bundle);
            BaseApplication.setProperty("app_language", PreferenceUtils.getCocoLanguage());
            showProgress();
            // The progress shown above is hidden in the callback whichever way the load ends.
            RemoteConfig.load((success, message) -> {
                hideProgress();
                if (success) {
                    LocaleHelper.INSTANCE.setLocale(this, new Locale(PreferenceUtils.getCocoLanguage()));
                    presenter.openApp(this);
                } else {
                    showError(message);
                }
            });
        } else showInfo(getString(R.string.coco_select_lang_info));
    }

    @OnClick(R.id.tv_choose_lang)
    void chooseLanguage() {
        btnNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_language;
    }
}
