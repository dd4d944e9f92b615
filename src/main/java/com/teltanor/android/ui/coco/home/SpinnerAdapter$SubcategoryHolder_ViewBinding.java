/*
 * Binds a SpinnerAdapter.SubcategoryHolder to its row. The single tv view is stored in the holder
 * and given a debounced listener that calls onClick. unbind reverses both and throws if the
 * bindings were already cleared.
 */
package com.teltanor.android.ui.coco.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SpinnerAdapter$SubcategoryHolder_ViewBinding implements Unbinder {
  private SpinnerAdapter.SubcategoryHolder target;

  private View tvClickView;

  @UiThread
  public SpinnerAdapter$SubcategoryHolder_ViewBinding(final SpinnerAdapter.SubcategoryHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so both always refer to the same view.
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
    SpinnerAdapter.SubcategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvClickView.setOnClickListener(null);
    tvClickView = null;
  }
}
