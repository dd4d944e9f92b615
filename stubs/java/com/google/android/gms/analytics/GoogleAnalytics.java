// Stand-in for the Google Analytics v4 (play-services-analytics) class of the same name. The
// service is no longer usable, so nothing is sent: the stand-in only logs what it is given.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        Log.d(TAG, "setLocalDispatchPeriod " + seconds);
    }

    public Tracker newTracker(String trackingId) {
        Log.d(TAG, "newTracker " + trackingId);
        return new Tracker(trackingId);
    }
}
