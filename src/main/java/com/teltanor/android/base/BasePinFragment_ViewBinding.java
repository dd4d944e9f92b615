/*
 * Wires a BasePinFragment's ivPinTop, ivPinBottom and llContainer fields to views found by id
 * under a source view, and later releases them; unbind works once, after the constructor.
 */
package com.teltanor.android.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class BasePinFragment_ViewBinding implements Unbinder {
  private BasePinFragment target;

  public BasePinFragment_ViewBinding(BasePinFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class, and the quoted
    // field name labels that failure.
    target.ivPinTop = Utils.findRequiredViewAsType(source, R.id.ivPinTop, "field 'ivPinTop'", ImageView.class);
    target.ivPinBottom = Utils.findRequiredViewAsType(source, R.id.ivPinBottom, "field 'ivPinBottom'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BasePinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPinTop = null;
    target.ivPinBottom = null;
    target.llContainer = null;
  }
}
