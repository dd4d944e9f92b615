// Stand-in for the Google Analytics v4 class of the same name: plain, it logs each setting and hit
// it is given and sends nothing.
package com.google.android.gms.analytics;

import android.net.Uri;
import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    private void log(String what) {
        Log.d(GoogleAnalytics.TAG, trackingId + ": " + what);
    }

    public void enableExceptionReporting(boolean enable) {
        log("enableExceptionReporting " + enable);
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        log("enableAdvertisingIdCollection " + enable);
    }

    public void enableAutoActivityTracking(boolean enable) {
        log("enableAutoActivityTracking " + enable);
    }

    public void setScreenName(String screenName) {
        log("setScreenName " + screenName);
    }

    public void setCampaignParamsOnNextHit(Uri uri) {
        log("setCampaignParamsOnNextHit " + uri);
    }

    public void setReferrer(String referrer) {
        log("setReferrer " + referrer);
    }

    public void send(Map<String, String> hit) {
        log("send " + hit);
    }
}
