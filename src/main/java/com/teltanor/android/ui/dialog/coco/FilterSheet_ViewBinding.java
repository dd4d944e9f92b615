/*
 * Connects FilterSheet to its inflated view through Butter Knife. The constructor finds each
 * required view by id, casts it to the field's type, assigns it into the sheet and routes clicks
 * on reset, apply, buy and sell to the sheet's handlers. The four clickable views are also kept
 * here so unbind can detach their listeners. unbind clears every view field on the sheet, then
 * lets the base binding release its own views.
 */
package com.teltanor.android.ui.dialog.coco;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseSheetFragmentOld_ViewBinding;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FilterSheet_ViewBinding extends BaseSheetFragmentOld_ViewBinding {
  /**
   * The sheet being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FilterSheet target;

  /**
   * Reset view, kept so unbind can remove its click listener.
   */
  private View view7f0a02dc;

  /**
   * Apply button view, held for the same reason.
   */
  private View view7f0a005b;

  /**
   * Buy view, held for the same reason.
   */
  private View view7f0a00c5;

  /**
   * Sell view, held for the same reason.
   */
  private View view7f0a00c6;

  /**
   * super runs first so the base sheet binds its own views. findRequiredView and
   * findRequiredViewAsType throw when an id is missing from source, so each of these views must be
   * present there.
   */
  public FilterSheet_ViewBinding(FilterSheet target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClickReset'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view7f0a02dc = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls onClickReset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    target.priceSlider = Utils.findRequiredViewAsType(source, R.id.price_slider, "field 'priceSlider'", RangeSlider.class);
    target.tilPriceMin = Utils.findRequiredViewAsType(source, R.id.til_price_min, "field 'tilPriceMin'", TextInputLayout.class);
    target.tilPriceMax = Utils.findRequiredViewAsType(source, R.id.til_price_max, "field 'tilPriceMax'", TextInputLayout.class);
    target.tvPriceMin = Utils.findRequiredViewAsType(source, R.id.tv_price_min, "field 'tvPriceMin'", EditText.class);
    target.tvPriceMax = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tvPriceMax'", EditText.class);
    target.tilDisMin = Utils.findRequiredViewAsType(source, R.id.til_dis_min, "field 'tilDisMin'", TextInputLayout.class);
    target.tilDisMax = Utils.findRequiredViewAsType(source, R.id.til_dis_max, "field 'tilDisMax'", TextInputLayout.class);
    target.tvDisMin = Utils.findRequiredViewAsType(source, R.id.tv_dis_min, "field 'tvDisMin'", EditText.class);
    target.tvDisMax = Utils.findRequiredViewAsType(source, R.id.tv_dis_max, "field 'tvDisMax'", EditText.class);
    target.tilMin = Utils.findRequiredViewAsType(source, R.id.til_min, "field 'tilMin'", TextInputLayout.class);
    target.tilMax = Utils.findRequiredViewAsType(source, R.id.til_max, "field 'tilMax'", TextInputLayout.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", TextInputEditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", TextInputEditText.class);
    target.distanceSlider = Utils.findRequiredViewAsType(source, R.id.distance_slider, "field 'distanceSlider'", RangeSlider.class);
    view = Utils.findRequiredView(source, R.id.apply_filter, "field 'btnApply' and method 'applyFilter'");
    target.btnApply = Utils.castView(view, R.id.apply_filter, "field 'btnApply'", Button.class);
    view7f0a005b = view;
    // Apply clicks go to applyFilter, whose own checks decide whether the sheet closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
    target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.tvMeasurement, "field 'tvMeasurement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctvBuy, "field 'ctvBuy' and method 'onClickBuy'");
    target.ctvBuy = Utils.castView(view, R.id.ctvBuy, "field 'ctvBuy'", CheckedTextView.class);
    view7f0a00c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctvSell, "field 'ctvSell' and method 'onClickSell'");
    target.ctvSell = Utils.castView(view, R.id.ctvSell, "field 'ctvSell'", CheckedTextView.class);
    view7f0a00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSell();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException because target is already null.
    FilterSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReset = null;
    target.priceSlider = null;
    target.tilPriceMin = null;
    target.tilPriceMax = null;
    target.tvPriceMin = null;
    target.tvPriceMax = null;
    target.tilDisMin = null;
    target.tilDisMax = null;
    target.tvDisMin = null;
    target.tvDisMax = null;
    target.tilMin = null;
    target.tilMax = null;
    target.etMin = null;
    target.etMax = null;
    target.distanceSlider = null;
    target.btnApply = null;
    target.tvMeasurement = null;
    target.ctvBuy = null;
    target.ctvSell = null;

    // Removing the listeners drops their references to the sheet, which each anonymous listener
    // holds through target.
    view7f0a02dc.setOnClickListener(null);
    view7f0a02dc = null;
    view7f0a005b.setOnClickListener(null);
    view7f0a005b = null;
    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
    view7f0a00c6.setOnClickListener(null);
    view7f0a00c6 = null;

    super.unbind();
  }
}
