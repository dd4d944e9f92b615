/*
 * Represents one post image, either a picked local Uri or a remote URL string; isLocal reports
 * which constructor was used.
 */
package com.teltanor.android.ui.coco.addpost.adapter;

import android.net.Uri;

public class ImageItem {
    Uri uri;
    String url;

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLocal() {
        return uri != null;
    }

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    public ImageItem(String url) {
        this.url = url;
    }
}
