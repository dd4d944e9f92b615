/*
 * Connects a SheetPlaceSearch.RecentItem holder to its row view. The constructor stores the
 * description text view in the holder and sends debounced clicks on the row layout to
 * onClickLayout. view7f0a0179 keeps that clicked view so unbind can detach its listener.
 */
package com.teltanor.android.ui.dialog.placesearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SheetPlaceSearch$RecentItem_ViewBinding implements Unbinder {
  private SheetPlaceSearch.RecentItem target;

  private View view7f0a0179;

  public SheetPlaceSearch$RecentItem_ViewBinding(SheetPlaceSearch.RecentItem target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLayout, "method 'onClickLayout'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
  }

  @Override
  public void unbind() {
    SheetPlaceSearch.RecentItem target = this.target;
    // Binding is one-shot: the first unbind nulls target, so any second call throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
  }
}
