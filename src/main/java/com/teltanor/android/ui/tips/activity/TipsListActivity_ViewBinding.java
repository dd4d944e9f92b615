/*
 * Binds TipsListActivity's annotated fields to views in a layout and wires the Skip and Next
 * buttons to their click methods; unbind reverses this. The constructor that takes only the
 * activity looks up views from the window's decor view, so the content view must already be set.
 */
package com.teltanor.android.ui.tips.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class TipsListActivity_ViewBinding implements Unbinder {
  private TipsListActivity target;

  private View btnSkipView;
  private View btnNextView;

  public TipsListActivity_ViewBinding(TipsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsListActivity_ViewBinding(final TipsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source hierarchy or the view has
    // another type, so layout changes fail at bind time.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager2.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dotsIndicator, "field 'dotsIndicator'", DotsIndicator.class);
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onClickSkip'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", Button.class);
    // The button views are kept so that unbind can remove their listeners after the target's
    // fields are cleared.
    btnSkipView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one burst of taps
    // runs onClickSkip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickGetStarted'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGetStarted();
      }
    });
    target.llSkip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TipsListActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.viewPager = null;
    target.dotsIndicator = null;
    target.btnSkip = null;
    target.btnNext = null;
    target.llSkip = null;

    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
