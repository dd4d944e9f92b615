/*
 * Declares the three roles of the place-search screen and the calls between them: the view asks
 * the presenter for saved addresses, a delete or a reverse geocode, the presenter forwards these
 * to the model, and the model reports back through the presenter's callback methods, which in turn
 * drive the view's show and remove methods.
 */
package com.teltanor.android.ui.dialog.placesearch.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.ui.dialog.placesearch.Address;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface PlaceSearchContractor {
    interface Presenter extends PresenterInterface {
        void requestAddressList();

        void apiError(String error);

        void onReceiveAddressList(List<Address> addressList);

        void addressDelete(Integer id);

        void onAddressDeleted(String message);

        void requestAddress(String latitude, String longitude);

        void onGeoCodeAddress(GeoCodeAddress geoCodeAddress);

        void onGeoCodeAddressError(String error);
    }

    interface Model extends ModelInterface {
        void requestAddressList();

        void addressDelete(Integer id);

        /**
         * Unlike the other requests, this one hands back its Disposable so the caller can cancel
         * it.
         */
        Disposable requestAddress(String latitude, String longitude);

        @Override
        void close();
    }

    interface View extends ViewInterface {
        void showAddressList(List<Address> addressList);

        void removeAddress();

        void showGeoCodeAddress(GeoCodeAddress geoCodeAddress);

        void showGeoCodeAddressError(String error);
    }
}
