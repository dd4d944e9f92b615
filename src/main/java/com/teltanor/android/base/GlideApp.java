package com.teltanor.android.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide, in the form Glide's annotation processor generates it for
 * {@link AppBaseGlideModule}: requests are made through {@link GlideRequests}, which
 * com.bumptech.glide.GeneratedRequestManagerFactory builds.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
