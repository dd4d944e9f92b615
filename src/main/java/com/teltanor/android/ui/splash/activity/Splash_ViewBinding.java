/*
 * Binds the splash's progress bar, version label and image fields to their views by ID, taken from
 * the decor view unless a source view is given; unbind sets them back to null.
 */
package com.teltanor.android.ui.splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class Splash_ViewBinding implements Unbinder {
  private Splash target;

  public Splash_ViewBinding(Splash target) {
    this(target, target.getWindow().getDecorView());
  }

  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;

    // Required lookups: each fails if its ID is missing or has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
  }

  @Override
  public void unbind() {
    Splash target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvVersion = null;
    target.iv_splash = null;
  }
}
