/*
 * Binds the news list header's filter and sort TextViews to the holder and routes debounced clicks
 * on them to onClickFilter and onClickSort. The clicked views are kept so unbind can detach both
 * listeners.
 */
package com.teltanor.android.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NewsListFragment$NewsListAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private NewsListFragment.NewsListAdapter.HeadViewHolder target;

  private View filterView;

  private View sortView;

  public NewsListFragment$NewsListAdapter$HeadViewHolder_ViewBinding(
      final NewsListFragment.NewsListAdapter.HeadViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails the bind if the layout lacks the view, so the header layout must
    // contain both ids.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClickFilter'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClickSort'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListFragment.NewsListAdapter.HeadViewHolder target = this.target;
    // Throws on a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter = null;
    target.tv_sort = null;

    // Listeners are cleared before the view references are dropped, so neither view keeps calling
    // into the released holder.
    filterView.setOnClickListener(null);
    filterView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
