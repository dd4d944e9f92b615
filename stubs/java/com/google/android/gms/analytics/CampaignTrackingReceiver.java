// Stand-in for the Google Analytics v4 class of the same name: the receiver of the Play Store's
// install-referrer broadcast. Plain: it logs the broadcast and its referrer.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(GoogleAnalytics.TAG, "campaign " + intent.getAction() + " referrer=" + intent.getStringExtra("referrer"));
    }
}
