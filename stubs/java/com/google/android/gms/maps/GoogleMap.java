// Stand-in for the Google Maps SDK class of the same name. The real map needs the Google Play
// services app; this one draws no tiles and only keeps a camera position, which moves on
// moveCamera or a finger drag over SupportMapFragment's view and reports idle after each move.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    /** Pixels of a world tile at zoom 0, as in web maps. */
    private static final double TILE_SIZE = 256;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** Starts over 0,0 with the whole world in view. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnCameraIdleListener onCameraIdleListener;

    /** Several moves in one pass of the main looper end in one idle report. */
    private final Runnable reportIdle = () -> {
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    };

    GoogleMap() {
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves at once, then reports idle from the main looper.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        cameraIdle();
    }

    /**
     * Shifts the target the way dragging the map by dx, dy dp would (Mercator scale at the
     * current latitude); the idle report comes when the finger lifts.
     */
    void panBy(float dxDp, float dyDp) {
        double degreesPerDp = 360 / (TILE_SIZE * Math.pow(2, cameraPosition.zoom));
        LatLng target = cameraPosition.target;
        double latitude = target.latitude + dyDp * degreesPerDp * Math.cos(Math.toRadians(target.latitude));
        double longitude = target.longitude - dxDp * degreesPerDp;
        latitude = Math.max(-85, Math.min(85, latitude));
        longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom);
    }

    void cameraIdle() {
        handler.removeCallbacks(reportIdle);
        handler.post(reportIdle);
    }
}
