/*
 * Looks up the activity's RecyclerView and assigns it to the rv field; unbind clears the field and
 * throws if called twice.
 */
package com.teltanor.android.ui.cmslist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class CmsListActivity_ViewBinding implements Unbinder {
  private CmsListActivity target;

  public CmsListActivity_ViewBinding(CmsListActivity target) {
    // Searches the whole window as root, so the layout must already be set when this binding is
    // created or the required view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CmsListActivity_ViewBinding(CmsListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CmsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
