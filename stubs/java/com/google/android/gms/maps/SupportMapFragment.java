// Stand-in for the Google Maps SDK class of the same name: the map fragment a layout declares. It
// shows a plain view instead of map tiles and hands its GoogleMap (a camera position that moves
// and reports idle) to getMapAsync callers.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    /** A light land colour, where the real map would draw tiles. */
    private static final int BACKGROUND = 0xFFE8E4DA;

    private final GoogleMap map = new GoogleMap();
    private float lastX, lastY;

    public SupportMapFragment() {
    }

    /**
     * Like the real SDK, calls back later on the main thread, never from inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(BACKGROUND);
        float density = getResources().getDisplayMetrics().density;
        // A finger drag pans the camera; lifting the finger ends the move.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    map.panBy((event.getX() - lastX) / density, (event.getY() - lastY) / density);
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    map.cameraIdle();
                    return true;
                default:
                    return false;
            }
        });
        return view;
    }
}
