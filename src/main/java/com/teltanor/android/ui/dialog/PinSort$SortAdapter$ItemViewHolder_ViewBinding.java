/*
 * Binds one row of the sort list to its holder. It finds the required view with id tv and stores
 * it in the holder's tv field. Debounced clicks on that view go to the holder's onClick. unbind
 * clears the field and the listener, and a second call throws IllegalStateException.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class PinSort$SortAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PinSort.SortAdapter.ItemViewHolder target;

  /**
   * This reference is kept so unbind can still remove the click listener after the holder's tv
   * field is set to null.
   */
  private View tvView;

  public PinSort$SortAdapter$ItemViewHolder_ViewBinding(
      final PinSort.SortAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PinSort.SortAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvView.setOnClickListener(null);
    tvView = null;
  }
}
