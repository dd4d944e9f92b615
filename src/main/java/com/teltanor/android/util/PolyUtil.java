/*
 * Decodes the encoded polyline format: each value is a sign-folded delta in 5-bit chunks, summed
 * into latitude and longitude with five decimal places.
 */
package com.teltanor.android.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 *  Util class for decoding an encoded polyline string into a list of coordinates.
 */

public class PolyUtil {
    public static List<LatLng> decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;

        while(index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each char minus 63 gives 6 bits: the low 5 are data, least significant chunk
                // first, and 0x20 means another chunk follows. Input that ends mid-value throws
                // StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit is the sign: a result of 3 gives ~1 = -2, and a result of 2 gives 1.
            int dLat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dLng;
            LatLng p = new LatLng(lat / 100000.00, lng / 100000.00);
            poly.add(p);
        }

        return poly;
    }
}
