/*
 * Subclasses Glide's AppGlideModule with no overrides, so every Glide setting keeps its library
 * default.
 */
package com.teltanor.android.base;

import com.bumptech.glide.module.AppGlideModule;

public class AppBaseGlideModule extends AppGlideModule {

}
