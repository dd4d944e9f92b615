/*
 * Looks up MapActivity's views in its window or in a given root, assigns them to its fields and
 * routes clicks on five views to its handler methods; unbind reverses all of it. A lookup that
 * finds no view, or a view of the wrong type, fails during construction with the quoted field or
 * method description, so the layout must contain every id used here.
 */
package com.teltanor.android.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private MapActivity target;

  /**
   * These references are kept only so unbind can detach their click listeners.
   */
  private View btnConfirmView;
  private View tvLocationView;
  private View centerMyLocationFabView;
  private View ivMarkerView;
  private View ivBackView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmButton'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap runs confirmButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onClickLocation'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    // These three views have no field in MapActivity; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.center_my_location_fab, "method 'fetchCurrentLocation'");
    centerMyLocationFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMarker, "method 'onClickMarker'");
    ivMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMarker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPressed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnConfirm = null;
    target.tvLocation = null;
    target.llInfo = null;

    // Removing the listeners stops the views from holding the anonymous listeners and, through
    // them, the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    centerMyLocationFabView.setOnClickListener(null);
    centerMyLocationFabView = null;
    ivMarkerView.setOnClickListener(null);
    ivMarkerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
