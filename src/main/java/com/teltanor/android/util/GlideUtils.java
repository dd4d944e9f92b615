/*
 * Loads an image URL or resource into an ImageView through the app's generated GlideApp. The
 * methods differ only in scaling (default, center-crop, fit-center or circle crop), cross-fade and
 * placeholder. Each skips the request when context is null and catches and logs any exception
 * thrown while building it, such as Glide rejecting a destroyed activity. The load itself runs
 * asynchronously after into(), so its failures never reach these catch blocks.
 */
package com.teltanor.android.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.teltanor.android.base.GlideApp;

public class GlideUtils {

    public static void showImage(Context context, ImageView view, int placeholderImage, String itemImageUrl) {
        // Logs the URL at error level on every call; String.valueOf keeps a null URL from making
        // Log.e throw, so the placeholder shows.
        Log.e("Exception", String.valueOf(itemImageUrl));
        // The placeholder shows while loading and, since no error drawable is set, also when the
        // load fails.
        if (context != null) {
            try {
                GlideApp.with(context)
                        .load(itemImageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(placeholderImage)
                        .into(view);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }

    /**
     * Same as showImage, but center-crops the image to fill the view and trims the overflow.
     */
    public static void showImageCenterCrop(Context context, ImageView view, int placeholderImage, String itemImageUrl) {
        Log.e("Exception", String.valueOf(itemImageUrl));
        if (context != null) {
            try {
                GlideApp.with(context)
                        .load(itemImageUrl)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(placeholderImage)
                        .into(view);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }

    /**
     * Scales the whole image to fit inside the view, keeping its aspect ratio; no URL is logged
     * here.
     */
    public static void showImageFitCenter(Context context, ImageView view, int placeholderImage, String itemImageUrl) {
        if (context != null) {
            try {
                GlideApp.with(context)
                        .load(itemImageUrl)
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(placeholderImage)
                        .into(view);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }

    /**
     * CircleCrop masks the image into a circle; there is no cross-fade, so the result replaces the
     * placeholder at once.
     */
    public static void showAvatarRounded(Context context, ImageView imgView, int placeholderImg, String imgURL) {
        if (context != null) {
            try {
                GlideApp.with(context)
                        .load(imgURL)
                        .transform(new CircleCrop())
                        .placeholder(placeholderImg)
                        .into(imgView);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }

    /**
     * No placeholder is given, so the view shows nothing until the image arrives.
     */
    public static void showCrossFadeImage(Context context, ImageView imgView, String imgURL) {
        if (context != null) {
            try {
                GlideApp.with(context)
                        .load(imgURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgView);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }

    /**
     * Loads the placeholder resource itself as the image and circle-crops it, so the same drawable
     * shows uncropped until the cropped one is ready.
     */
    public static void showDefaultRoundImage(Context context, ImageView imgView, int placeholderImg) {
        if (context != null) {
            try {
                GlideApp.with(context).load(placeholderImg)
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(placeholderImg)
                        .into(imgView);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
        }
    }
}
