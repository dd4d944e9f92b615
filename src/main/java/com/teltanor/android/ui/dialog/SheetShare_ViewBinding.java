/*
 * Binds SheetShare's RecyclerView and Facebook ShareButton fields from the sheet's view after the
 * base class has bound its own fields. unbind() clears these two fields before handing over to the
 * base unbind, and a second call throws.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseSheetFragmentOld_ViewBinding;
import com.facebook.share.widget.ShareButton;

public class SheetShare_ViewBinding extends BaseSheetFragmentOld_ViewBinding {
  private SheetShare target;

  @UiThread
  public SheetShare_ViewBinding(SheetShare target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required; Utils throws if either id is missing from the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.fb_share_button, "field 'shareButton'", ShareButton.class);
  }

  @Override
  public void unbind() {
    SheetShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.shareButton = null;

    // The base bindings are released after this class has cleared its own fields.
    super.unbind();
  }
}
