/*
 * Binds one image row of AddPostImageAdapter: it stores the thumbnail and close icon on the holder
 * and makes the whole row clickable, routing taps to the holder's onClick. unbind reverses this
 * once; a second call throws IllegalStateException.
 */
package com.teltanor.android.ui.coco.addpost.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class AddPostImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private AddPostImageAdapter.ImageViewHolder target;

  private View viewSource;

  @UiThread
  public AddPostImageAdapter$ImageViewHolder_ViewBinding(final AddPostImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivCoco = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'ivCoco'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The click listener is attached to the row's root view, not to the close icon, so a tap
    // anywhere on the row triggers onClick.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddPostImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoco = null;
    target.ivClose = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
