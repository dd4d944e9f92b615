/*
 * Wires an item holder's text view to its tv field and routes taps on it to the holder's onClick
 * through a debouncing listener; the constructor binds, and unbind releases the field and the
 * listener.
 */
package com.teltanor.android.ui.cmslist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class CmsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CmsAdapter.ItemHolder target;

  private View tvView;

  public CmsAdapter$ItemHolder_ViewBinding(final CmsAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    // Kept so unbind can detach the click listener after the holder's field has been cleared.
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
    CmsAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvView.setOnClickListener(null);
    tvView = null;
  }
}
