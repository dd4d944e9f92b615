// Stand-in for the Google Play services class of the same name: one delivery of location fixes.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {

    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * The newest fix of this delivery.
     */
    public Location getLastLocation() {
        return lastLocation;
    }
}
