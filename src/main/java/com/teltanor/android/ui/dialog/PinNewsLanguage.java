/*
 * Shows a pinned list of the app's languages, checks the one matching the passed code, and reports
 * the language the user taps. newInstance stores the code in a JSON Arg, and LanguageAdapter reads
 * its rows from Language.list and asks getArg for the code on each bind. Each row shows the
 * language name in the current app language. For languages other than the preference language, it
 * also shows the name in that language itself, which getResStringLanguage produces by switching
 * the locale for a moment.
 */
package com.teltanor.android.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BasePinFragment;
import com.teltanor.android.base.Language;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class PinNewsLanguage extends BasePinFragment {
    static final String ARG = "ARG";
    @BindView(R.id.rv)RecyclerView rv;
    Listener listener;
    public interface Listener{
        void onClickLanguage(Language language);
    }
    List<Language> languageList;
    public static PinNewsLanguage newInstance(BaseActivity activity, View v, Listener listener, String langCode){
        PinNewsLanguage pinNewsLanguage = new PinNewsLanguage();
        pinNewsLanguage.setActivity(activity);
        Bundle bundle = new Bundle();
        Arg arg = new Arg(true, R.layout.pin_custom_news_language, new Target(v, 1), false, langCode);
        bundle.putString(ARG, new Gson().toJson(arg));
        pinNewsLanguage.setListener(listener);
        pinNewsLanguage.setArguments(bundle);
        return pinNewsLanguage;
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    public Arg getArg() {
        return new Gson().fromJson(getArguments().getString(ARG), Arg.class);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_pin_news_language;
    }



    public static class Arg extends BasePinFragment.Arg implements Serializable {
        String langCode;

        public Arg(boolean canceledOnTouchOutside, int layout, Target target, boolean background, String langCode) {
            super(canceledOnTouchOutside, layout, target, background);
            this.langCode = langCode;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onImageChosen(int reqCode, Uri uri) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Language.list is assigned by reference, so the row count and order follow that shared
        // list.
        languageList = Language.list;
        rv.setAdapter(new LanguageAdapter());
    }

    class LanguageAdapter extends MyAdapter<LanguageAdapter.ItemViewHolder>{

        public LanguageAdapter() {
            super(null);
        }

        @Override
        public ItemViewHolder onCreateHolder(int viewType) {
            return new ItemViewHolder(this);
        }

        @Override
        public int _getItemCount() {
            return languageList.size();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        class ItemViewHolder extends MyAdapter.ItemViewHolder{
            @BindView(R.id.tv)CheckedTextView tv;
            Language language;
            public ItemViewHolder(MyAdapter adapter){
                super(adapter, R.layout.item_news_language);
            }

            @Override
            public void update(int position) {
                super.update(position);
                language = languageList.get(position);
                String name = ResourceUtils.getString(language.name);
                // Example: with preference language 'en', an 'en' row shows only its localized
                // name. A 'de' row shows that name followed, in parentheses, by the name read
                // under the 'de' locale.
                if (!language.code.equals(PreferenceUtils.getCocoLanguage()))
                    name += " (" + getResStringLanguage(language.name, language.code) + ")";
                // The check follows the langCode passed to newInstance, not the preference
                // language, so the two can mark different rows.
                tv.setChecked(language.code.equals(getArg().langCode));
                tv.setText(name);
            }
            @OnClick(R.id.tv)
            public void onClick(){
                // language holds the row most recently bound by update, so the click reports that
                // row. The dialog closes after the listener runs.
                if (PinNewsLanguage.this.listener != null) PinNewsLanguage.this.listener.onClickLanguage(language);
                dismiss();
            }

        }
    }
    // Reads a string in the given language, then restores the current locale
    public String getResStringLanguage(int resId, String lang) {
        // The current locale is saved first because the next lines set a new locale on the object
        // returned by getConfiguration.
        Resources currentResources = getResources();
        Configuration configuration = currentResources.getConfiguration();
        Locale savedLocale = configuration.locale;

        Configuration languageConfiguration = getResources().getConfiguration();
        languageConfiguration.locale = new Locale(lang);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // A separate Resources over the activity's assets resolves resId under the requested
        // locale. Only getString is used on it, so the display metrics are left empty.
        Resources res = new Resources(baseActivity.getAssets(), mDisplayMetrics, languageConfiguration);
        String value = res.getString(resId);

        // Writes the saved locale back and applies it, so later lookups through getResources
        // return the app language again.
        configuration.locale = savedLocale;
        currentResources.updateConfiguration(configuration, null);
        return value;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
