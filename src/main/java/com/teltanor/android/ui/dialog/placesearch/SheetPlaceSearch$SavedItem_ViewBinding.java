/*
 * Wires a SheetPlaceSearch.SavedItem holder to its row view. The constructor resolves the title,
 * description, type icon and popup button into the holder's fields. It attaches debounced click
 * listeners that call onClickPopup for the popup button and onClickLayout for the whole row. The
 * two clicked views are kept in fields only so unbind can remove their listeners later.
 */
package com.teltanor.android.ui.dialog.placesearch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class SheetPlaceSearch$SavedItem_ViewBinding implements Unbinder {
  private SheetPlaceSearch.SavedItem target;

  private View view7f0a0130;

  private View view7f0a0179;

  public SheetPlaceSearch$SavedItem_ViewBinding(SheetPlaceSearch.SavedItem target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibPopup, "field 'ibPopup' and method 'onClickPopup'");
    // The popup button is found once as a plain View for the listener, then cast to ImageButton
    // for the field, so a wrong widget type in the layout fails here rather than at click time.
    target.ibPopup = Utils.castView(view, R.id.ibPopup, "field 'ibPopup'", ImageButton.class);
    view7f0a0130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLayout, "method 'onClickLayout'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
  }

  @Override
  public void unbind() {
    SheetPlaceSearch.SavedItem target = this.target;
    // After the first unbind target is null, so a repeated call throws rather than clearing fields
    // or listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.ivType = null;
    target.ibPopup = null;

    view7f0a0130.setOnClickListener(null);
    view7f0a0130 = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
  }
}
