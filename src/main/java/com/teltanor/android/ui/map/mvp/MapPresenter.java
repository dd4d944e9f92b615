/*
 * Sits between MapActivity and MapModel: it shows the loading view before each address request,
 * hides it on either outcome, then forwards the result or the error text to the view.
 */
package com.teltanor.android.ui.map.mvp;

import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;

public class MapPresenter implements MapContractor.Presenter{

    private MapContractor.View view;
    private MapModel model;

    public MapPresenter(MapContractor.View view) {
        this.view = view;
        // The model is created with this presenter as its callback target.
        model = new MapModel(this);
    }

    @Override
    public void requestAddress(String lat, String lng) {
        view.showLoadingView();
        model.requestAddress(lat, lng);
    }

    @Override
    public void onGeoCodeAddress(GeoCodeAddress geoCodeAddress) {
        view.hideLoadingView();
        view.showGeoCodeAddress(geoCodeAddress);
    }

    @Override
    public void onGeoCodeAddressError(String error) {
        view.hideLoadingView();
        view.showGeoCodeAddressError(error);
    }

    @Override
    public void apiError(String error) {
        view.apiError(error);
    }

    @Override
    public boolean apiError(String code, String message) {
        return view.apiError(code, message);
    }

    @Override
    public void close() {
        model.close();
    }
}
