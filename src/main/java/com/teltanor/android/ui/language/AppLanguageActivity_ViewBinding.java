/*
 * Binds the activity's views for Butter Knife: the constructor looks up four required views by id
 * in the given root or the window's decor view, stores them in the activity's fields and attaches
 * debounced click listeners that call chooseLanguage and onClickNext. unbind reverses this and may
 * run only once.
 */
package com.teltanor.android.ui.language;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class AppLanguageActivity_ViewBinding implements Unbinder {
  private AppLanguageActivity target;

  private View chooseLanguageView;

  private View nextView;

  public AppLanguageActivity_ViewBinding(AppLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppLanguageActivity_ViewBinding(final AppLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_choose_lang, "field 'tvChooseLang' and method 'chooseLanguage'");
    target.tvChooseLang = Utils.castView(view, R.id.tv_choose_lang, "field 'tvChooseLang'", TextView.class);
    chooseLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    // The view is kept in nextView so unbind can remove this listener later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.llRbLanguage = Utils.findRequiredViewAsType(source, R.id.ll_rb_language, "field 'llRbLanguage'", LinearLayout.class);
    target.rgLang = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'rgLang'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AppLanguageActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseLang = null;
    target.btnNext = null;
    target.llRbLanguage = null;
    target.rgLang = null;

    // Dropping the listeners stops the views from holding the activity through them.
    chooseLanguageView.setOnClickListener(null);
    chooseLanguageView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
