/*
 * Binds PinNewsCategory's rv field and routes clicks on tvClear to onClickClear, then undoes both
 * in unbind.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePinFragment_ViewBinding;

public class PinNewsCategory_ViewBinding extends BasePinFragment_ViewBinding {
  private PinNewsCategory target;

  private View tvClearView;

  public PinNewsCategory_ViewBinding(final PinNewsCategory target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClickClear'");
    tvClearView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on Clear calls onClickClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    PinNewsCategory target = this.target;
    // A second unbind throws because target was nulled by the first. The click listener is removed
    // so the view no longer refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;

    super.unbind();
  }
}
