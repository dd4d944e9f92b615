// Stand-in for Google Tag Manager's class of the same name: the receiver of the Play Store's
// install-referrer broadcast. Plain: it logs the broadcast and its referrer.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "TagManager";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "install referrer " + intent.getAction() + " referrer=" + intent.getStringExtra("referrer"));
    }
}
