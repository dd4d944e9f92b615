/*
 * Turns a map coordinate into an address through MapPresenter and passes the first result to the
 * caller's listener. The activity's loading view shows while the request runs. After get(), the
 * presenter calls back showGeoCodeAddress on success or one of the two error methods, and each of
 * these hides the loading view.
 */
package com.teltanor.android.custom;

import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.mvp.MapContractor;
import com.teltanor.android.custom.mvp.MapPresenter;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.model.geocodeaddress.Result;
import com.google.android.gms.maps.model.LatLng;

public class Geocode implements MapContractor.View{
    BaseActivity baseActivity;
    MapPresenter mapPresenter;
    Listener listener;

    public Geocode(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        mapPresenter=new MapPresenter(this);
    }

    public interface Listener {
        void onReceive(Result geocodeAddress);
    }

    /**
     * Only one listener is kept, so a second call before the reply replaces the first.
     */
    public void get(LatLng latLng, Listener listener) {
        this.listener = listener;
        baseActivity.showLoadingView();
        mapPresenter.requestAddress(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
    }

    @Override
    public void showGeoCodeAddress(GeoCodeAddress geoCodeAddress) {
        baseActivity.hideLoadingView();
        // An empty result list hides the loader but never calls the listener.
        if (geoCodeAddress.getResults().size() > 0)
            listener.onReceive(geoCodeAddress.getResults().get(0));
    }

    @Override
    public void showGeoCodeAddressError(String response) {
        baseActivity.hideLoadingView();
        baseActivity.showError(response);
    }

    @Override
    public void apiError(String errorMessage) {
        baseActivity.hideLoadingView();
        baseActivity.showError(errorMessage);
    }
}
