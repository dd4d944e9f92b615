/*
 * Gets the device position once through the fused location provider. get stores the listener and
 * asks Permission for fine location, with a callback that checks location settings. When the
 * settings pass, or after the user fixes them in the system dialog and the activity reports
 * RESULT_OK, updates are requested. The first result goes to the listener as a LatLng, and updates
 * are then removed. Saved-state and activity-result hooks on BaseActivity keep the last values
 * across recreation and catch the dialog's answer.
 */
package com.teltanor.android.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.ui.map.MapActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.util.Date;

public class CurrentLatLng {

    private static final String TAG = MapActivity.class.getSimpleName();
    /**
     * Passed to startResolutionForResult and matched in the result listener to recognise the
     * settings dialog's answer.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * The requested interval is 10000 ms; the fastest accepted interval is half of that, 5000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;

    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;

    /**
     * Boxed so that null means never set; the state hooks save and restore it only when present.
     */
    private Boolean mRequestingLocationUpdates;
    private String mLastUpdateTime;

    BaseActivity baseActivity;
    Bundle savedInstanceState;
    Permission permission;

    public interface Listener {
        void onCurrentLatLng(LatLng latLng);
    }

    /**
     * Set by get; the location callback calls it without a check, so get must run before any
     * result arrives.
     */
    Listener listener;

    public CurrentLatLng(BaseActivity baseActivity, Bundle savedInstanceState) {
        this.baseActivity = baseActivity;
        this.savedInstanceState = savedInstanceState;
        permission = new Permission(baseActivity);

        // initialize the necessary libraries
        init();

        // restore the values from saved instance state
        restoreValuesFromBundle(savedInstanceState);
        // The keys written here are the ones restoreValuesFromBundle reads back.
        baseActivity.addSavedStateListener(new BaseActivity.SavedStateListener() {
            @Override
            public void onSaveInstanceState(Bundle outState) {
                if (mRequestingLocationUpdates != null) {
                    outState.putBoolean("is_requesting_updates", mRequestingLocationUpdates);
                }
                if (mCurrentLocation != null) {
                    outState.putParcelable("last_known_location", mCurrentLocation);
                }
                if (mLastUpdateTime != null) {
                    outState.putString("last_updated_on", mLastUpdateTime);
                }
            }
        });
        baseActivity.addResultListener(new BaseActivity.ResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                    case REQUEST_CHECK_SETTINGS:
                        baseActivity.hideLoadingView();
                        // Only RESULT_OK retries the request; any other result just hides the
                        // loading view that was shown after the dialog started.
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                tryNow();
                                break;
                        }
                        break;
                }
            }
        });
    }

    private void init() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity);
        mSettingsClient = LocationServices.getSettingsClient(baseActivity);

        // Each result hides the loading view, records the location and time, notifies the listener
        // and removes updates, so updates stop after the first result is handled.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // location is received
                baseActivity.hideLoadingView();
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                listener.onCurrentLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
                stopLocationUpdates();
            }
        };

        // High accuracy with the intervals above. The same request is put in the settings check,
        // so the check tests what will later be asked for.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Restoring values from saved instance state
     */
    private void restoreValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("is_requesting_updates")) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean("is_requesting_updates");
            }

            if (savedInstanceState.containsKey("last_known_location")) {
                mCurrentLocation = savedInstanceState.getParcelable("last_known_location");
            }

            if (savedInstanceState.containsKey("last_updated_on")) {
                mLastUpdateTime = savedInstanceState.getString("last_updated_on");
            }
        }
    }

    /**
     * Calling get again replaces the listener, so only the latest caller is told of the next
     * result.
     */
    public void get(Listener listener) {
        this.listener = listener;
        permission.request(() -> {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void stopLocationUpdates() {
        // Removing location updates
        mFusedLocationClient.removeLocationUpdates(mLocationCallback).addOnCompleteListener(baseActivity, task -> {
        });
    }

    /**
     * Delivers callbacks on the looper of the calling thread; both callers run on the main thread,
     * as activity-scoped Task listeners and activity results do.
     */
    private void tryNow() {
        baseActivity.showLoadingView();
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    private void startLocationUpdates() {

        baseActivity.showLoadingView();

        // These listeners are scoped to the activity, so the Task API removes them when the
        // activity stops.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(baseActivity, locationSettingsResponse -> {
            Log.i(TAG, "All location settings are satisfied.");

            tryNow();
        }).addOnCanceledListener(baseActivity, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                Log.i(TAG, "cancel");
            }
        }).addOnCompleteListener(baseActivity, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                Log.i(TAG, "complete");
            }
        }).addOnFailureListener(baseActivity, e -> {
            // The loading view is hidden first and shown again only when a resolution dialog is
            // actually started.
            baseActivity.hideLoadingView();
            int statusCode = ((ApiException) e).getStatusCode();
            switch (statusCode) {
                // The system can fix this case itself: startResolutionForResult shows a dialog
                // whose answer comes back under REQUEST_CHECK_SETTINGS.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                            "location settings ");
                    try {
                        ResolvableApiException rae = (ResolvableApiException) e;
                        rae.startResolutionForResult(baseActivity, REQUEST_CHECK_SETTINGS);
                        baseActivity.showLoadingView();
                    } catch (IntentSender.SendIntentException | ClassCastException sie) {
                        baseActivity.showToast("Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.");
                    }
                    break;

                // No dialog can fix these settings, so the user is only told to change them.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    baseActivity.showToast("Location settings are inadequate, and cannot be " +
                            "fixed here. Fix in Settings.");
                    break;

                // Any other status shows the exception's own localized message.
                default:
                    baseActivity.showToast(e.getLocalizedMessage());
            }
        });
    }
}
