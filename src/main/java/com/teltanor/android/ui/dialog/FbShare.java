/*
 * Sets up a Facebook share button to post a link with a quote, logs the outcome of the share, and
 * shows any error through the host activity.
 */
package com.teltanor.android.ui.dialog;

import android.net.Uri;
import android.util.Log;

import com.teltanor.android.base.BaseActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

public class FbShare {
    private static String TAG = FbShare.class.getName();
    BaseActivity baseActivity;
    ShareDialog shareDialog;
    private CallbackManager callbackManager;

    public FbShare(BaseActivity baseActivity, ShareButton shareButton, String title, String url) {
        this.baseActivity = baseActivity;

        // The SDK is initialized before any other Facebook object is created in this constructor.
        FacebookSdk.sdkInitialize( baseActivity.getApplicationContext() );
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog( baseActivity );
        // Registered on the button, whose share dialog hands its result to callbackManager through
        // the activity's result registry.
        shareButton.registerCallback(callbackManager, callback);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(title)
                .build();
        // The share content goes on the button, which opens its own share dialog.
        shareButton.setShareContent(linkContent);
    }

    /**
     * Field initializers run before the constructor body, so callback is already set when the
     * constructor registers it on the button.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.v(TAG,"Successfully posted");
        }

        @Override
        public void onCancel() {
            Log.v(TAG,"Sharing cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            // The error is logged and also passed to showError so the user sees the failure,
            // whereas success and cancel are only logged.
            Log.v(TAG,error.getMessage());
            baseActivity.showError(error.getMessage());
        }
    };
}
