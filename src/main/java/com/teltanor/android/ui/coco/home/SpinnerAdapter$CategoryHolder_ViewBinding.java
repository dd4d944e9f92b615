/*
 * Binds a SpinnerAdapter.CategoryHolder to its row. tv and ivDrop become holder fields, and the ll
 * container gets a debounced listener that calls the holder's onClick. unbind clears the fields
 * and the listener, and it throws if the bindings are already cleared.
 */
package com.teltanor.android.ui.coco.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SpinnerAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SpinnerAdapter.CategoryHolder target;

  /**
   * Kept only so that unbind can remove the listener; the holder has no field for ll.
   */
  private View llView;

  @UiThread
  public SpinnerAdapter$CategoryHolder_ViewBinding(final SpinnerAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ivDrop = Utils.findRequiredViewAsType(source, R.id.ivDrop, "field 'ivDrop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llView = view;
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
    SpinnerAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.ivDrop = null;

    llView.setOnClickListener(null);
    llView = null;
  }
}
