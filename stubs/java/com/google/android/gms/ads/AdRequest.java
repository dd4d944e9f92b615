// Stand-in for the Google Mobile Ads class of the same name: a request for an ad. The app asks
// with no targeting, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
