/*
 * Connects a header row's views to its holder by looking up the sort and request text views by id
 * and storing them in the holder's fields. Taps on the sort and filter views are routed to the
 * holder's onClickSort and onClickFilter. The clickable views are kept in fields so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.teltanor.android.ui.coco.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class ListCocoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ListCocoAdapter.HeaderViewHolder target;

  private View tvSortView;

  private View filterView;

  public ListCocoAdapter$HeaderViewHolder_ViewBinding(final ListCocoAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClickSort'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    // The debouncing listener drops a repeated tap that arrives right after one already handled,
    // so a quick double tap calls onClickSort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort();
      }
    });
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tvRequest, "field 'tvRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClickFilter'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
  }

  @Override
  public void unbind() {
    ListCocoAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails here instead of dereferencing the views that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort = null;
    target.tvRequest = null;

    tvSortView.setOnClickListener(null);
    tvSortView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
