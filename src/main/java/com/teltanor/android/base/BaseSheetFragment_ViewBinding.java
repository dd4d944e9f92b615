/*
 * Binds BaseSheetFragment's fields for the title row, container, title and message texts, both
 * buttons and the sheet layout to views found in the given source view. The positive and negative
 * buttons get debounced listeners that call the fragment's onClickPositive and onClickNegative.
 * The constructor throws if any required id is absent. unbind() reverses every assignment and
 * listener, and throws if called again on the same binding.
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

public class BaseSheetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what marks the bindings as already released.
   */
  private BaseSheetFragment target;

  /**
   * Kept so that unbind can still reach the buttons after the fragment's own references are
   * nulled.
   */
  private View btnPositiveView;
  private View btnNegativeView;

  public BaseSheetFragment_ViewBinding(final BaseSheetFragment target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickPositive'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    // Debouncing ignores a repeat tap that follows closely, so one double tap calls
    // onClickPositive once.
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
    BaseSheetFragment target = this.target;
    // A repeated unbind stops here with IllegalStateException and does not touch the already-null
    // button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llContainer = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.clBottomSheet = null;

    // Clearing the click listeners breaks the link from the button views back to the fragment.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
