/*
 * Connects a local row holder to its inflated view. The view with id tv is assigned to the
 * holder's CheckedTextView field, and debounced clicks on it go to onClick. unbind clears the
 * field and detaches the listener, and it throws if called a second time.
 */
package com.teltanor.android.ui.notification;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NotificationActivity$NotificationAdapter$LocalHolder_ViewBinding implements Unbinder {
  private NotificationActivity.NotificationAdapter.LocalHolder target;

  private View tvClickView;

  @UiThread
  public NotificationActivity$NotificationAdapter$LocalHolder_ViewBinding(
      final NotificationActivity.NotificationAdapter.LocalHolder target, View source) {
    this.target = target;

    View view;
    // This lookup throws when R.id.tv is missing from source. The cast that follows also throws
    // when the widget is not a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", CheckedTextView.class);
    tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity.NotificationAdapter.LocalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvClickView.setOnClickListener(null);
    tvClickView = null;
  }
}
