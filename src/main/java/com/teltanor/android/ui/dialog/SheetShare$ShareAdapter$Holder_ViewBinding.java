/*
 * Binds the views of one share row to a SheetShare.ShareAdapter.Holder and routes taps on the row
 * to that holder. The constructor fills the holder's tv and iv fields from the row view and puts a
 * click listener on the ll container, which calls the holder's onClick(). unbind() reverses this
 * by clearing both fields and the listener, and can run only once.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SheetShare$ShareAdapter$Holder_ViewBinding implements Unbinder {
  private SheetShare.ShareAdapter.Holder target;

  /**
   * Kept so that unbind() can remove the click listener it set on this view.
   */
  private View llView;

  @UiThread
  public SheetShare$ShareAdapter$Holder_ViewBinding(final SheetShare.ShareAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llView = view;
    // Butter Knife's debouncing listener lets only the first of several rapid taps through, so one
    // tap cannot launch a share twice.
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
    SheetShare.ShareAdapter.Holder target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;

    llView.setOnClickListener(null);
    llView = null;
  }
}
