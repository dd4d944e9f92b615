/*
 * Binds PinNewsLanguage's rv field after the base binding, and in unbind nulls it before the base
 * unbind. Unbinding twice throws IllegalStateException because target is cleared the first time.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePinFragment_ViewBinding;

public class PinNewsLanguage_ViewBinding extends BasePinFragment_ViewBinding {
  private PinNewsLanguage target;

  public PinNewsLanguage_ViewBinding(PinNewsLanguage target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PinNewsLanguage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
