/*
 * MVP contract for looking up an address from coordinates. The View asks the Presenter, the
 * Presenter delegates to the Model, and results or error statuses flow back through the Presenter
 * to the View.
 */
package com.teltanor.android.custom.mvp;

import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;

import io.reactivex.disposables.Disposable;

public interface MapContractor {

    interface Model {
        /**
         * Returns the subscription so a caller can cancel a pending lookup.
         */
        Disposable requestAddress(String latitude, String longitude);
    }

    interface Presenter {
        void requestAddress(String latitude, String longitude);
        void onGeoCodeAddress(GeoCodeAddress geoCodeAddress);
        void onGeoCodeAddressError(String status);
        void apiError(String error);
    }

    interface View {
        void showGeoCodeAddress(GeoCodeAddress geoCodeAddress);
        void showGeoCodeAddressError(String status);
        void apiError(String error);
    }
}
