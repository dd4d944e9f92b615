/*
 * Binds the views of one news row to the holder's fields and makes a debounced click on the row
 * container call the holder's onClick. Only the clicked container is kept as a field, since it
 * alone needs its listener removed on unbind, after which every holder field is set to null.
 */
package com.teltanor.android.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.custom.ExpandableTextView;

public class NewsListFragment$NewsListAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsListFragment.NewsListAdapter.NewsViewHolder target;

  private View llView;

  public NewsListFragment$NewsListAdapter$NewsViewHolder_ViewBinding(
      final NewsListFragment.NewsListAdapter.NewsViewHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and casts the view, failing the bind if the id is
    // missing or the view has another type, so the item layout must match these types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.cl_container = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'cl_container'", ConstraintLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", ExpandableTextView.class);
    // The container is bound only for its click; the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListFragment.NewsListAdapter.NewsViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTag = null;
    target.tvSource = null;
    target.ivPlay = null;
    target.iv = null;
    target.cl_container = null;
    target.tvTime = null;
    target.tvDescription = null;

    llView.setOnClickListener(null);
    llView = null;
  }
}
