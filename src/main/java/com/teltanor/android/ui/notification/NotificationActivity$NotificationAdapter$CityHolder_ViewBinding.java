/*
 * Connects a city row holder to its inflated view. The view with id tv becomes a CheckedTextView
 * field whose debounced clicks call onClick, and the view with id iv becomes an ImageView field
 * whose clicks call onClickExpand. Both views are kept so unbind can detach their listeners.
 * unbind clears the two fields and both listeners, and it throws if called again after target has
 * been nulled.
 */
package com.teltanor.android.ui.notification;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NotificationActivity$NotificationAdapter$CityHolder_ViewBinding implements Unbinder {
  private NotificationActivity.NotificationAdapter.CityHolder target;

  private View tvClickView;

  private View ivClickView;

  @UiThread
  public NotificationActivity$NotificationAdapter$CityHolder_ViewBinding(
      final NotificationActivity.NotificationAdapter.CityHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", CheckedTextView.class);
    tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The shared local is reused for the second view, so tvClickView must be taken from it before
    // this lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onClickExpand'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity.NotificationAdapter.CityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;

    tvClickView.setOnClickListener(null);
    tvClickView = null;
    ivClickView.setOnClickListener(null);
    ivClickView = null;
  }
}
