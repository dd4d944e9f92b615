/*
 * Wraps a Location that is set once through the constructor; RegisterRequest reads its latitude
 * and longitude from it.
 */
package com.teltanor.android.model.coco.register;

public class Geometry {
    Location location;

    public Location getLocation() {
        return location;
    }

    public Geometry(Location location) {
        this.location = location;
    }
}
