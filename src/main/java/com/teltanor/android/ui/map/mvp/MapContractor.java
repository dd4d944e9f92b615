/*
 * Declares the three roles in the map screen's geocoding: the View shows results and errors, the
 * Presenter starts requests and receives their outcome, and the Model performs the request and
 * returns a handle that can cancel it.
 */
package com.teltanor.android.ui.map.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;

import io.reactivex.disposables.Disposable;

public interface MapContractor {

    interface View extends ViewInterface {
        void showGeoCodeAddress(GeoCodeAddress geoCodeAddress);
        void showGeoCodeAddressError(String error);
        void apiError(String error);
    }

    interface Presenter extends PresenterInterface {
        void requestAddress(String lat, String lng);
        void onGeoCodeAddress(GeoCodeAddress geoCodeAddress);
        void onGeoCodeAddressError(String error);
        void apiError(String error);
    }

    interface Model extends ModelInterface {
        Disposable requestAddress(String lat, String lng);
    }
}
