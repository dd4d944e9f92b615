/*
 * Binds a NewsDetailActivity's image, web view, nested scroll view, collapsing toolbar and app bar
 * to its fields by id. The one-argument constructor searches the activity window's decor view, so
 * it must run after the content view is set; the two-argument form takes any root view. unbind
 * clears the fields only once and throws if it is called again.
 */
package com.teltanor.android.ui.newsdetail.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // The field name mywebView differs from the layout id webView; the quoted name is what appears
    // in the error if the view is missing.
    target.mywebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mywebView'", WebView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.mywebView = null;
    target.nsv = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
  }
}
