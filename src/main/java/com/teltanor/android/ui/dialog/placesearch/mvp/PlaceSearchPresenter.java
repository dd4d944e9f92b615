/*
 * Sits between the place-search view and its model: each request method shows the loading view and
 * then calls the model, and each callback from the model hides the loading view and passes its
 * result or error message to the view. A request and the callback that answers it thus show and
 * hide the loading view as a pair.
 */
package com.teltanor.android.ui.dialog.placesearch.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.ui.dialog.placesearch.Address;

import java.util.List;

public class PlaceSearchPresenter extends BasePresenter<PlaceSearchContractor.View,
        PlaceSearchContractor.Model> implements PlaceSearchContractor.Presenter {

    public PlaceSearchPresenter(PlaceSearchContractor.View view) {
        super(view);
    }

    @Override
    public PlaceSearchContractor.Model getModel() {
        // Makes a new model per call, wired back to this presenter so the model's callbacks arrive
        // here.
        return new PlaceSearchModel(this);
    }

    @Override
    public void requestAddressList() {
        view.showLoadingView();
        model.requestAddressList();
    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        view.showError(error);
    }

    @Override
    public void onReceiveAddressList(List<Address> addressList) {
        view.hideLoadingView();
        view.showAddressList(addressList);
    }

    @Override
    public void addressDelete(Integer id) {
        view.showLoadingView();
        model.addressDelete(id);
    }

    @Override
    public void onAddressDeleted(String message) {
        view.hideLoadingView();
        // The server's message is not passed on; the view is only told to remove the address.
        view.removeAddress();
    }

    @Override
    public void requestAddress(String latitude, String longitude) {
        view.showLoadingView();
        model.requestAddress(latitude, longitude);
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
}
