/*
 * Connects PinMenu's four view fields to the views of its layout after the base binding has run,
 * and disconnects them in unbind. Each lookup with findRequiredViewAsType throws if the id is
 * absent or has another type.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePinFragment_ViewBinding;

public class PinMenu_ViewBinding extends BasePinFragment_ViewBinding {
  private PinMenu target;

  public PinMenu_ViewBinding(PinMenu target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PinMenu target = this.target;
    // A second unbind throws because target was nulled by the first. The fields are cleared before
    // the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ll = null;
    target.llContainer = null;
    target.rv = null;

    super.unbind();
  }
}
