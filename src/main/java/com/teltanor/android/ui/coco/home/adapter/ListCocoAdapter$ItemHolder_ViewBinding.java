/*
 * Connects one list row's views to its ItemHolder by looking up fifteen views by id and storing
 * them in the holder's fields. Four views (description, WhatsApp icon, share icon and call text)
 * get debounced click listeners that call the matching holder method. The call view is only
 * listened to and never stored in the holder. The constructor must run before the holder reads any
 * field, and unbind reverses it once by nulling the fields and removing the listeners.
 */
package com.teltanor.android.ui.coco.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.custom.ExpandableTextView;

public class ListCocoAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ListCocoAdapter.ItemHolder target;

  /**
   * These four View fields keep the clickable views so unbind can remove their listeners after the
   * holder's own fields are cleared.
   */
  private View descriptionView;

  private View whatsAppView;

  private View shareView;

  private View callView;

  public ListCocoAdapter$ItemHolder_ViewBinding(final ListCocoAdapter.ItemHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // inflated layout or the view has another type, so the layout and the holder must change
    // together.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.tvDaysCl = Utils.findRequiredViewAsType(source, R.id.tv_days_cl, "field 'tvDaysCl'", TextView.class);
    target.ivCoco = Utils.findRequiredViewAsType(source, R.id.iv_coco, "field 'ivCoco'", ImageView.class);
    target.tvNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tvNameCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPostDay = Utils.findRequiredViewAsType(source, R.id.tv_post_day, "field 'tvPostDay'", TextView.class);
    // The view is found once as a plain View and then cast, so the same instance fills
    // tvDescription and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tvDescription' and method 'onClickDescription'");
    target.tvDescription = Utils.castView(view, R.id.tv_description, "field 'tvDescription'", ExpandableTextView.class);
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDescription();
      }
    });
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.ivBuy, "field 'ivBuy'", ImageView.class);
    target.ivSell = Utils.findRequiredViewAsType(source, R.id.ivSell, "field 'ivSell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_whatsapp, "field 'ivWhatsApp' and method 'onClickWhatsApp'");
    target.ivWhatsApp = Utils.castView(view, R.id.iv_whatsapp, "field 'ivWhatsApp'", ImageView.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClickShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // The call view has no holder field and only its click is wired, so callView is the only
    // reference kept to it here.
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClickCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall();
      }
    });
  }

  @Override
  public void unbind() {
    ListCocoAdapter.ItemHolder target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.tvDaysCl = null;
    target.ivCoco = null;
    target.tvNameCount = null;
    target.tvAddress = null;
    target.tvPostDay = null;
    target.tvDescription = null;
    target.ivProfile = null;
    target.tvProfileName = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.ivBuy = null;
    target.ivSell = null;
    target.ivWhatsApp = null;
    target.iv_share = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the holder and would keep it reachable from the views.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
