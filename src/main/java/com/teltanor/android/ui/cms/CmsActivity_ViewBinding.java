/*
 * Binds CmsActivity's webView and tvTitle fields to views in its layout and sends taps on the back
 * title to clickBack; unbind undoes this. The tv_back_title view is found once, serves as both
 * tvTitle and the click source, and is kept in view7f0a02c4 so its listener can be removed.
 */
package com.teltanor.android.ui.cms;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class CmsActivity_ViewBinding implements Unbinder {
  private CmsActivity target;

  private View view7f0a02c4;

  public CmsActivity_ViewBinding(CmsActivity target) {
    // Searches for the ids inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CmsActivity_ViewBinding(final CmsActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_title, "field 'tvTitle' and method 'clickBack'");
    target.tvTitle = Utils.castView(view, R.id.tv_back_title, "field 'tvTitle'", TextView.class);
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CmsActivity target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;

    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
  }
}
