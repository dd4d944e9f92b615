/*
 * Builds share links for a post. getDeep puts the post id as a path segment under the scheme from
 * remote config, and both getDynamic methods wrap that URI in a link-service URL with link and apn
 * parameters.
 */
package com.teltanor.android.base;

import android.net.Uri;

public class Link {

    int postId;

    public Link(int postId) {
        this.postId = postId;
    }

    public String getDynamic() {
        // Appends the deep URI as raw text, whereas the static getDynamic encodes it through
        // appendQueryParameter and uses the http scheme.
        return "https://link.marketplace.example/post/?link=" + getDeep() + "&apn=com.teltanor.android";
    }

    Uri getDeep() {
        return Uri.parse("https://www.marketplace.example/post")
                .buildUpon()
                .scheme(RemoteConfig.getDeepLinkScheme())
                .appendPath(String.valueOf(postId))
                .build();
    }

    public String getDynamicWithEncode() {
        return getDynamic(getDeep()).toString();
    }

    public static Uri getDynamic(Uri deep) {
        return Uri.parse("https://link.marketplace.example/post/")
                .buildUpon()
                .scheme("http")
                .appendQueryParameter("link", deep.toString())
                .appendQueryParameter("apn", "com.teltanor.android")
                .build();
    }
}
