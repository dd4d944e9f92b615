/*
 * Sits between a MapContractor.View and its own MapModel. It creates the model in its constructor,
 * forwards address requests to it, and passes each result, status or error back to the view
 * unchanged.
 */
package com.teltanor.android.custom.mvp;

import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;

public class MapPresenter implements MapContractor.Presenter {

    private MapContractor.View view;
    private MapModel model;

    public MapPresenter(MapContractor.View view) {
        this.view = view;
        this.model = new MapModel(this);
    }

    @Override
    public void requestAddress(String latitude, String longitude) {
        // The Disposable returned by the model is dropped here.
        model.requestAddress(latitude, longitude);
    }

    @Override
    public void onGeoCodeAddress(GeoCodeAddress geoCodeAddress) {
        view.showGeoCodeAddress(geoCodeAddress);
    }

    @Override
    public void onGeoCodeAddressError(String status) {
        view.showGeoCodeAddressError(status);
    }

    @Override
    public void apiError(String error) {
        view.apiError(error);
    }
}
