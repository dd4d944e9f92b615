/*
 * Binds SortSheet's four radio buttons and routes their clicks to it. The constructor looks up
 * each button by id in the source view, casts it into the matching SortSheet field and attaches a
 * click listener that calls onClickItem. Each button view is also kept here, because unbind needs
 * it to remove the listeners. unbind must be called at most once per binding, and it releases this
 * class's fields before the base class releases its own.
 */
package com.teltanor.android.ui.dialog.coco;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseSheetFragmentOld_ViewBinding;

public class SortSheet_ViewBinding extends BaseSheetFragmentOld_ViewBinding {
  private SortSheet target;

  /**
   * These four references exist only so unbind can detach the listeners; SortSheet's own fields
   * are nulled separately.
   */
  private View newestRbView;

  private View shortDistanceRbView;

  private View priceLowRbView;

  private View distanceRbView;

  /**
   * super runs first so the base class binds its views before these. findRequiredView throws if an
   * id is missing from source, and castView throws if the view is not a RadioButton. The quoted
   * strings only name the field and method in those error messages.
   */
  public SortSheet_ViewBinding(SortSheet target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.newest_rb, "field 'newest_rb' and method 'onClickItem'");
    target.newest_rb = Utils.castView(view, R.id.newest_rb, "field 'newest_rb'", RadioButton.class);
    newestRbView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them. All four buttons
    // share onClickItem, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.short_distance_rb, "field 'short_distance_rb' and method 'onClickItem'");
    target.short_distance_rb = Utils.castView(view, R.id.short_distance_rb, "field 'short_distance_rb'", RadioButton.class);
    shortDistanceRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_low_rb, "field 'price_low_rb' and method 'onClickItem'");
    target.price_low_rb = Utils.castView(view, R.id.price_low_rb, "field 'price_low_rb'", RadioButton.class);
    priceLowRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.distance_rb, "field 'distance_rb' and method 'onClickItem'");
    target.distance_rb = Utils.castView(view, R.id.distance_rb, "field 'distance_rb'", RadioButton.class);
    distanceRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw "Bindings already cleared." instead of
    // dereferencing views that are already null.
    SortSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newest_rb = null;
    target.short_distance_rb = null;
    target.price_low_rb = null;
    target.distance_rb = null;

    newestRbView.setOnClickListener(null);
    newestRbView = null;
    shortDistanceRbView.setOnClickListener(null);
    shortDistanceRbView = null;
    priceLowRbView.setOnClickListener(null);
    priceLowRbView = null;
    distanceRbView.setOnClickListener(null);
    distanceRbView = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
