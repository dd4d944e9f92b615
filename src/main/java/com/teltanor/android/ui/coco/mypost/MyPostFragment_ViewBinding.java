/*
 * Connects MyPostFragment's annotated fields and click handlers to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by ID and fails if one is
 * missing or has the wrong type. Clicks are wrapped in debouncing listeners that call the
 * fragment's handler. unbind clears the fragment's fields and the listeners, and may run only
 * once.
 */
package com.teltanor.android.ui.coco.mypost;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class MyPostFragment_ViewBinding implements Unbinder {
  private MyPostFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View cvDeleteInfoView;

  private View btnAddPostView;

  @UiThread
  public MyPostFragment_ViewBinding(final MyPostFragment target, View source) {
    this.target = target;

    target.myPostRv = Utils.findRequiredViewAsType(source, R.id.my_post_rv, "field 'myPostRv'", RecyclerView.class);
    View view;
    // This one view both fills a field and carries a click handler, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.cv_info_delete, "field 'cvDeleteInfo' and method 'onClickDeleteInfo'");
    target.cvDeleteInfo = Utils.castView(view, R.id.cv_info_delete, "field 'cvDeleteInfo'", CardView.class);
    cvDeleteInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteInfo();
      }
    });
    target.llAddPost = Utils.findRequiredViewAsType(source, R.id.llAddPost, "field 'llAddPost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddPost, "method 'onClickAddPost'");
    btnAddPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPost();
      }
    });
  }

  @Override
  public void unbind() {
    MyPostFragment target = this.target;
    // A second unbind throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPostRv = null;
    target.cvDeleteInfo = null;
    target.llAddPost = null;

    cvDeleteInfoView.setOnClickListener(null);
    cvDeleteInfoView = null;
    btnAddPostView.setOnClickListener(null);
    btnAddPostView = null;
  }
}
