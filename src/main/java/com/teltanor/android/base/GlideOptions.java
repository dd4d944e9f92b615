package com.teltanor.android.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options kept by {@link GlideRequests}, in the form Glide's annotation processor
 * generates them; the app adds no option extensions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
