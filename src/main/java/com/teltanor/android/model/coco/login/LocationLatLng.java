/*
 * Serializable holder for a float coordinate array, returned as-is by its getter.
 */
package com.teltanor.android.model.coco.login;

import java.io.Serializable;

public class LocationLatLng implements Serializable {

    float coordinates[];

    public float[] getCoordinates() {
        return coordinates;
    }
}
