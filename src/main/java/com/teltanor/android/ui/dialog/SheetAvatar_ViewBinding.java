/*
 * Connects SheetAvatar's views. After the base binding runs, it stores the required tvRemove view
 * and adds debounced click listeners to tvRemove, tvCamera and tvGallery. The sheet holds no
 * fields for the camera and gallery views, so this binding keeps those references to detach their
 * listeners later. unbind sets tvRemove to null, removes all three listeners, then calls the base
 * unbind. A second call throws IllegalStateException.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseSheetFragmentOld_ViewBinding;

public class SheetAvatar_ViewBinding extends BaseSheetFragmentOld_ViewBinding {
  private SheetAvatar target;

  private View tvRemoveView;

  private View tvCameraView;

  private View tvGalleryView;

  public SheetAvatar_ViewBinding(final SheetAvatar target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the layout has no tvRemove, this fails with an exception naming the field and the method.
    view = Utils.findRequiredView(source, R.id.tvRemove, "field 'tvRemove' and method 'onClickRemove'");
    target.tvRemove = Utils.castView(view, R.id.tvRemove, "field 'tvRemove'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCamera, "method 'onClickPick'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onClickPick can tell camera from gallery by its id.
        target.onClickPick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGallery, "method 'onClickPick'");
    tvGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SheetAvatar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.tvRemove = null;

    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;

    super.unbind();
  }
}
