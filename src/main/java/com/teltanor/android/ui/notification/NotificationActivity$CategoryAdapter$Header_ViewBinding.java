/*
 * Connects a category header holder to its inflated view. The constructor finds the title text
 * view and the unselect view in source, assigns the title to the holder, and sends debounced
 * clicks on the unselect view to onClickUnselect. unbind undoes this only once: target is nulled
 * first, so a second call throws.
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

public class NotificationActivity$CategoryAdapter$Header_ViewBinding implements Unbinder {
  private NotificationActivity.CategoryAdapter.Header target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvUnselectView;

  @UiThread
  public NotificationActivity$CategoryAdapter$Header_ViewBinding(
      final NotificationActivity.CategoryAdapter.Header target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUnselect, "method 'onClickUnselect'");
    tvUnselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnselect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity.CategoryAdapter.Header target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    tvUnselectView.setOnClickListener(null);
    tvUnselectView = null;
  }
}
