/*
 * Connects PostDetailFragment to its layout. The constructor looks up each required view by id,
 * casts it into the fragment's field, and attaches click listeners that call the fragment's
 * handlers. Views that receive listeners are kept in the six view fields so unbind can detach
 * them; unbind then clears every field it set on the fragment. The constructor must run on the
 * inflated view before any handler or field is used, and unbind may run only once.
 */
package com.teltanor.android.ui.coco.postdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.custom.ExpandableTextView;

import ss.com.bannerslider.Slider;

public class PostDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; a null here is how a second unbind is detected.
   */
  private PostDetailFragment target;

  private View view7f0a02cb;
  private View view7f0a02c4;
  private View view7f0a0063;
  private View view7f0a0212;
  private View view7f0a020d;
  private View view7f0a0211;

  public PostDetailFragment_ViewBinding(final PostDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails at bind time rather than on first use.
    target.slider = Utils.findRequiredViewAsType(source, R.id.banner_slider1, "field 'slider'", Slider.class);
    target.tvDaysCl = Utils.findRequiredViewAsType(source, R.id.tv_days_cl, "field 'tvDaysCl'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tvDescription' and method 'onClickDescription'");
    target.tvDescription = Utils.castView(view, R.id.tv_description, "field 'tvDescription'", ExpandableTextView.class);
    view7f0a02cb = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a double
    // tap does not toggle the description twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDescription();
      }
    });
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
    target.tvNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tvNameCount'", TextView.class);
    // tv_back_title and back_iv both bind to onClickBack, so either back control leaves the
    // screen.
    view = Utils.findRequiredView(source, R.id.tv_back_title, "field 'tvBackTitle' and method 'onClickBack'");
    target.tvBackTitle = Utils.castView(view, R.id.tv_back_title, "field 'tvBackTitle'", TextView.class);
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.back_iv, "field 'ivBack'", ImageView.class);
    view7f0a0063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.ivBuy, "field 'ivBuy'", ImageView.class);
    target.ivSell = Utils.findRequiredViewAsType(source, R.id.ivSell, "field 'ivSell'", ImageView.class);
    // The WhatsApp, share and call rows have no fields on the fragment; they are looked up only to
    // receive listeners.
    view = Utils.findRequiredView(source, R.id.rl_whatsapp, "method 'onClickWhatsApp'");
    view7f0a0212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "method 'onClickShare'");
    view7f0a020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "method 'onClickCall'");
    view7f0a0211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall();
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy being torn down.
    target.slider = null;
    target.tvDaysCl = null;
    target.tvAddress = null;
    target.tvDescription = null;
    target.ivProfile = null;
    target.tvProfileName = null;
    target.tvNameCount = null;
    target.tvBackTitle = null;
    target.ivBack = null;
    target.llContent = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.ivBuy = null;
    target.ivSell = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the fragment.
    view7f0a02cb.setOnClickListener(null);
    view7f0a02cb = null;
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
    view7f0a0063.setOnClickListener(null);
    view7f0a0063 = null;
    view7f0a0212.setOnClickListener(null);
    view7f0a0212 = null;
    view7f0a020d.setOnClickListener(null);
    view7f0a020d = null;
    view7f0a0211.setOnClickListener(null);
    view7f0a0211 = null;
  }
}
