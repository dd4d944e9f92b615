/*
 * Requests a set of Android runtime permissions through Dexter for one BaseActivity and calls a
 * Listener only when every permission is granted. request starts the check. When any permission is
 * permanently denied, showSettingsDialog offers to open this app's system settings page.
 * openSettings launches that page with a result callback that runs request again with the same
 * listener and permissions, so each return from settings triggers a fresh check.
 */
package com.teltanor.android.custom;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class Permission {

    /**
     * Serves as the Dexter host, the context for the dialog and toast, and the launcher for the
     * settings screen.
     */
    BaseActivity baseActivity;
    public Permission(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void request(Listener listener, String... permissions) {
        // onSameThread asks Dexter to deliver the callbacks below on the thread that called
        // request.
        Dexter.withActivity(baseActivity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Permanent denial is tested first, so a report that mixes grants with a
                        // permanent denial goes to the settings dialog and never to the listener.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog(listener, permissions);
                        } else {
                            // If some permissions were denied but none permanently, neither branch
                            // runs and the listener hears nothing until a later request succeeds.
                            if (report.getDeniedPermissionResponses().isEmpty()) {
                                // all permissions granted
                                listener.onPermissionGranted();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing at once brings the system prompt back without any custom
                        // rationale shown first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors only show a toast; the listener is not called.
                        Toast.makeText(baseActivity, "Error while request permission! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void showSettingsDialog(Listener listener, String... permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle(R.string.map_permission_dialog_title);
        builder.setMessage(R.string.map_permission_dialog_content);
        builder.setPositiveButton(R.string.map_permission_dialog_positive, (dialog, which) -> {
            dialog.cancel();
            openSettings(listener, permissions);
        });
        // Declining closes the dialog without calling the listener or asking again.
        builder.setNegativeButton(R.string.map_permission_dialog_negative, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void openSettings(Listener listener, String... permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name selects this app's own details page
        // in system settings.
        Uri uri = Uri.fromParts("package", baseActivity.getPackageName(), null);
        intent.setData(uri);
        // ask again once the user comes back from the settings screen
        baseActivity.changeActivityForResult(intent, 736, (resultCode, data) -> request(listener, permissions));
    }

    public interface Listener {
        void onPermissionGranted();
    }
}
