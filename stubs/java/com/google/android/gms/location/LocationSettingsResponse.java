// Stand-in for the Google Play services class of the same name: the answer of a successful
// location settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
