/*
 * Connects NotificationActivity to its layout. It looks up the required RecyclerView into the
 * activity's rv field and attaches debouncing click listeners that call clickBack and clickSave on
 * the back title and the save button. The constructor does all the binding at once, and unbind
 * reverses it exactly once by clearing the field and detaching both listeners.
 */
package com.teltanor.android.ui.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept only so unbind can remove the back-title listener again.
   */
  private View view7f0a02c4;

  private View view7f0a0086;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_title, "method 'clickBack'");
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'clickSave'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
