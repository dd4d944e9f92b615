/*
 * Binds the four tab layouts of BottomTabs to its fields and sends taps on each to its onClick
 * with the tapped view, through debouncing listeners. Each view is kept in its own field so unbind
 * can detach its listener after clearing the target's fields; a second unbind throws.
 */
package com.teltanor.android.ui.coco;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class BottomTabs_ViewBinding implements Unbinder {
  private BottomTabs target;

  private View homeView;

  private View myPostView;

  private View addPostView;

  private View accountView;

  public BottomTabs_ViewBinding(final BottomTabs target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, using the quoted text to describe
    // the binding in the message.
    view = Utils.findRequiredView(source, R.id.flHome, "field 'flHome' and method 'onClick'");
    target.flHome = Utils.castView(view, R.id.flHome, "field 'flHome'", LinearLayout.class);
    homeView = view;
    // A debouncing listener collapses rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so BottomTabs can report its id to the tab listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMyPost, "field 'flMyPost' and method 'onClick'");
    target.flMyPost = Utils.castView(view, R.id.flMyPost, "field 'flMyPost'", LinearLayout.class);
    myPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAddPost, "field 'flAddPost' and method 'onClick'");
    target.flAddPost = Utils.castView(view, R.id.flAddPost, "field 'flAddPost'", LinearLayout.class);
    addPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAccount, "field 'flAccount' and method 'onClick'");
    target.flAccount = Utils.castView(view, R.id.flAccount, "field 'flAccount'", LinearLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomTabs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above instead of touching the views
    // again.
    this.target = null;

    target.flHome = null;
    target.flMyPost = null;
    target.flAddPost = null;
    target.flAccount = null;

    // Detaching the listeners stops later taps from calling into a BottomTabs whose fields are now
    // null.
    homeView.setOnClickListener(null);
    homeView = null;
    myPostView.setOnClickListener(null);
    myPostView = null;
    addPostView.setOnClickListener(null);
    addPostView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
