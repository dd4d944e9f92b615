/*
 * Connects BaseSheetFragmentOld's annotated fields to views in its inflated layout, and routes
 * taps on the positive and negative buttons to onClickPositive and onClickNegative. The
 * constructor looks up all seven ids and fails with an exception that names the field if any one
 * is missing. unbind() nulls those fields and detaches the click listeners, and it may run only
 * once per binding.
 */
package com.teltanor.android.base;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class BaseSheetFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private BaseSheetFragmentOld target;

  /**
   * The button views are kept separately so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View btnPositiveView;
  private View btnNegativeView;

  public BaseSheetFragmentOld_ViewBinding(final BaseSheetFragmentOld target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickPositive'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    // A debouncing listener drops a quick repeat tap, so onClickPositive does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClickNegative'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegative();
      }
    });
    target.clBottomSheet = Utils.findRequiredViewAsType(source, R.id.clBottomSheet, "field 'clBottomSheet'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSheetFragmentOld target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llContainer = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.clBottomSheet = null;

    // Removing the listeners stops the button views from keeping the fragment reachable through
    // the click callbacks.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
