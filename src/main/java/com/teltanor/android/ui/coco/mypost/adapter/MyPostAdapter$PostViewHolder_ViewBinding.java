/*
 * Binds the post row's views from the inflated item layout into the PostViewHolder fields and
 * wires the description and share click handlers, then undoes all of it in unbind. The constructor
 * looks up each view by id and fails if any is missing or has the wrong type. It also keeps the
 * two clickable views so unbind can detach their listeners. unbind may run only once per binding,
 * because it clears target first and a later call then throws.
 */
package com.teltanor.android.ui.coco.mypost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.custom.ExpandableTextView;

public class MyPostAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private MyPostAdapter.PostViewHolder target;

  /**
   * Kept only so unbind can remove the description click listener.
   */
  private View descriptionView;

  /**
   * Kept only so unbind can remove the share click listener, since this view has no field on the
   * holder.
   */
  private View shareView;

  public MyPostAdapter$PostViewHolder_ViewBinding(final MyPostAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivCoco = Utils.findRequiredViewAsType(source, R.id.iv_coco, "field 'ivCoco'", ImageView.class);
    target.tvNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tvNameCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDaysCl = Utils.findRequiredViewAsType(source, R.id.tv_days_cl, "field 'tvDaysCl'", TextView.class);
    // The description view is both a field and a click target, so it is fetched once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tvDescription' and method 'onClickDescription'");
    target.tvDescription = Utils.castView(view, R.id.tv_description, "field 'tvDescription'", ExpandableTextView.class);
    descriptionView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a fast double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDescription();
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", TextView.class);
    // R.id.tv is bound only for its click, and no holder field receives it.
    view = Utils.findRequiredView(source, R.id.tv, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    MyPostAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check above
    // instead of touching released views.
    this.target = null;

    target.ivCoco = null;
    target.tvNameCount = null;
    target.tvAddress = null;
    target.tvDaysCl = null;
    target.tvDescription = null;
    target.ivEdit = null;
    target.ivDelete = null;

    // Listeners are removed as well as references, so the views no longer hold the holder through
    // the anonymous listeners.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
