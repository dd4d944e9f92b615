// Stand-in for the Google Mobile Ads class of the same name: a banner ad view. No ad is ever
// served: each load fails with "no fill" (code 3), reported on the main thread, and the view stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener in place when the answer comes (after this call returns) hears it.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
