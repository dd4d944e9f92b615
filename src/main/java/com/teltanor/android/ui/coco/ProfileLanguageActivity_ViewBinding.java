/*
 * Butter Knife binding for ProfileLanguageActivity: it looks up three view fields by id and wires
 * clicks on the back title to clickBack, and unbind reverses both. The back title view is kept in
 * tvBackTitleView only so unbind can remove its listener.
 */
package com.teltanor.android.ui.coco;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class ProfileLanguageActivity_ViewBinding implements Unbinder {
    private ProfileLanguageActivity target;

    private View tvBackTitleView;

    public ProfileLanguageActivity_ViewBinding(ProfileLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileLanguageActivity_ViewBinding(final ProfileLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.rgLang = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'rgLang'", RadioGroup.class);
        target.llRbLanguage = Utils.findRequiredViewAsType(source, R.id.ll_rb_language, "field 'llRbLanguage'", LinearLayout.class);
        target.tvChooseLang = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang, "field 'tvChooseLang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_title, "method 'clickBack'");
        tvBackTitleView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; clearing the listener as well stops a later tap from calling
        // into the released activity.
        ProfileLanguageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rgLang = null;
        target.llRbLanguage = null;
        target.tvChooseLang = null;

        tvBackTitleView.setOnClickListener(null);
        tvBackTitleView = null;
    }
}
