/*
 * Offers an app update. It shows the available version, and the update button opens the app's
 * store page. Skipping either closes the app or reports to a listener, depending on whether the
 * update is forced. The version details travel in the fragment arguments as JSON and are parsed
 * back by getArg whenever they are needed.
 */
package com.teltanor.android.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragment;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.google.gson.Gson;

import java.io.Serializable;

public class DialogUpdate extends BaseDialogFragment {
    static final String ARG = "ARG";

    Listener listener;

    public static DialogUpdate newInstance(BaseActivity baseActivity, VersionUpdateResponse versionDetails){
        DialogUpdate dialog = new DialogUpdate();
        dialog.setActivity(baseActivity);
        Bundle bundle = new Bundle();
        // Only versionDetails matters here, and the base fields get fixed defaults. Storing Arg as
        // JSON in the arguments Bundle lets it be read back after the fragment is recreated.
        bundle.putString(ARG, new Gson().toJson(new Arg(false,0,null,null,null,null,versionDetails)));
        dialog.setArguments(bundle);
        return dialog;
    }

    public void show(Listener listener){
     // The listener is held only in this field and not in the arguments, so onClickNegative checks
     // it for null.
     this.listener = listener;
     show();
    }

    @Override
    public Arg getArg() {
        // Parses a new Arg from the JSON on each call; the arguments must already be set, as
        // newInstance does.
        return new Gson().fromJson(getArguments().getString(ARG), Arg.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.update_available));
        setPositive(getString(R.string.btn_update_now));
        setNegative(getString(R.string.btn_skip_update));
        setCancelable(false);
        setMessage(getString(R.string.update_description,
                getString(R.string.version_name, getArg().versionDetails.getVersionName())));
        // btnClose may be absent from the layout; when it is present, it behaves like the skip
        // button.
        if(btnClose !=null)
        btnClose.setOnClickListener(v -> onClickNegative());
    }

    @Override
    public void onClickNegative() {
        // With forceUpdate equal to 1, skipping finishes the host activity. Any other value
        // dismisses the dialog and notifies the listener if one was set.
        if(getArg().versionDetails.getForceUpdate() == 1){
            dismiss();
            baseActivity.finish();
        }else {
            dismiss();
            if(listener!=null)
                listener.onSkipUpdate();
        }
    }

    @Override
    public void onClickPositive() {
        final String appPackageName = baseActivity.getPackageName();
        try {
            // Tries the store app's market URI first and falls back to the web page when no
            // activity can handle it; the dialog stays open either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public interface Listener {
        void onSkipUpdate();
    }

    public static class Arg extends BaseDialogFragment.Arg implements Serializable {
        VersionUpdateResponse versionDetails;

        public Arg(boolean cancelabe, int code, String title, String message, String positiveButton, String negativeButton, VersionUpdateResponse versionDetails) {
            super(cancelabe, code, title, message, positiveButton, negativeButton);
            this.versionDetails = versionDetails;
        }
    }
}
