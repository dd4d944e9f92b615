// Stand-in for the Google Maps SDK interface of the same name: receives the map object of a
// SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
