/*
 * Binds the category row's CheckedTextView to the holder and forwards debounced clicks on it to
 * the holder's onClick; unbind undoes both and may run only once.
 */
package com.teltanor.android.ui.news;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NewsCategoryListAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private NewsCategoryListAdapter.CategoryHolder target;

  private View tvView;

  public NewsCategoryListAdapter$CategoryHolder_ViewBinding(
      final NewsCategoryListAdapter.CategoryHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", CheckedTextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsCategoryListAdapter.CategoryHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    // The listener is removed from the saved view so the view no longer calls back into the
    // released holder.
    tvView.setOnClickListener(null);
    tvView = null;
  }
}
