// Stand-in for the Google Maps SDK class of the same name: the map's on-screen controls. The
// stand-in map draws none, so the switches are only kept.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean mapToolbarEnabled = true;
    boolean compassEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
