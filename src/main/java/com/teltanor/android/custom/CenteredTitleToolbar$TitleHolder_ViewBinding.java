/*
 * Binds the title holder's two TextViews from the inflated title layout by id, and clears them on
 * unbind.
 */
package com.teltanor.android.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class CenteredTitleToolbar$TitleHolder_ViewBinding implements Unbinder {
  private CenteredTitleToolbar.TitleHolder target;

  public CenteredTitleToolbar$TitleHolder_ViewBinding(CenteredTitleToolbar.TitleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when either id is missing from the layout or names a view that
    // is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tvTitleSub, "field 'tvTitleSub'", TextView.class);
  }

  @Override
  public void unbind() {
    CenteredTitleToolbar.TitleHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleSub = null;
  }
}
