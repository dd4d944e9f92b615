/*
 * Looks up the description text view and the row layout in a place-search row and stores them on
 * an ItemRowHolder; unbind clears both fields and can run only once, throwing on a second call.
 */
package com.teltanor.android.ui.dialog.placesearch.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class PlaceSearchAdapter$ItemRowHolder_ViewBinding implements Unbinder {
  private PlaceSearchAdapter.ItemRowHolder target;

  public PlaceSearchAdapter$ItemRowHolder_ViewBinding(PlaceSearchAdapter.ItemRowHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of another type fails here when the row
    // holder is created.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceSearchAdapter.ItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.llLayout = null;
  }
}
