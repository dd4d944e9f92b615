/*
 * Connects a category item holder to its inflated view. The view with id tv is assigned to the
 * holder's tv field, and debounced clicks on it go to onClick. unbind clears the field and the
 * listener and may run only once, because a second call finds target already null and throws.
 */
package com.teltanor.android.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NotificationActivity$CategoryAdapter$Holder_ViewBinding implements Unbinder {
  private NotificationActivity.CategoryAdapter.Holder target;

  private View tvClickView;

  @UiThread
  public NotificationActivity$CategoryAdapter$Holder_ViewBinding(
      final NotificationActivity.CategoryAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView checks the widget type
    // before the assignment.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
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
    NotificationActivity.CategoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvClickView.setOnClickListener(null);
    tvClickView = null;
  }
}
