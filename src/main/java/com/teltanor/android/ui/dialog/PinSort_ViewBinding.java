/*
 * Binds PinSort's views. The base binding handles the parent's views first, then the required
 * RecyclerView with id rv is stored in rv.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePinFragment_ViewBinding;

public class PinSort_ViewBinding extends BasePinFragment_ViewBinding {
  private PinSort target;

  public PinSort_ViewBinding(PinSort target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PinSort target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Clears rv before the base unbind releases the parent's bindings; calling unbind twice throws
    // IllegalStateException.
    super.unbind();
  }
}
