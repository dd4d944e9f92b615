/*
 * Connects three views of the settings layout to SettingsFragment's click methods through
 * debouncing listeners, without storing any view in the fragment. unbind throws
 * IllegalStateException when called twice; otherwise it detaches each listener and drops the view
 * references.
 */
package com.teltanor.android.ui.coco.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and checked to reject a second call.
   */
  private SettingsFragment target;

  private View tvLanguageView;

  private View tvDeleteAccountView;

  private View tvBackTitleView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without tv_language, tv_delete_account or tv_back_title
    // fails when the binding is created.
    view = Utils.findRequiredView(source, R.id.tv_language, "method 'onLanguageSelection'");
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onDeleteAccount'");
    tvDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_title, "method 'clickBack'");
    tvBackTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields were set, so only target and the three stored views need resetting.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvDeleteAccountView.setOnClickListener(null);
    tvDeleteAccountView = null;
    tvBackTitleView.setOnClickListener(null);
    tvBackTitleView = null;
  }
}
