/*
 * Fills MyPostListsFragment's pager and tab fields from its layout by ID, failing if either view
 * is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.teltanor.android.ui.coco.mypost;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.tabs.TabLayout;

public class MyPostListsFragment_ViewBinding implements Unbinder {
  private MyPostListsFragment target;

  @UiThread
  public MyPostListsFragment_ViewBinding(MyPostListsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyPostListsFragment target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
