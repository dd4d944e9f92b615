/*
 * Relays home-screen requests to HomeModel and passes its results to the view, showing and hiding
 * the loading indicator. It keeps the Disposable of the latest request, so a new request cancels
 * one that is still in flight.
 */
package com.teltanor.android.ui.coco.home.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.model.home.SelectedLang;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContractor.View, HomeContractor.Model> implements HomeContractor.Presenter {
    /**
     * Null before the first request. It is also null when the model returns null after a filter
     * parsing failure.
     */
    Disposable disposable;

    public HomePresenter(HomeContractor.View view) {
        super(view);
    }

    @Override
    protected HomeContractor.Model getModel() {
        return new HomeModel(this);
    }

    @Override
    public void requestHome(LatLng latLng, String filter, String sortBy, String productKeys, String product, String productType, int page, int limit, String postType) {
        // Only the first page shows the full loading view; later pages load without it.
        if (page == 0)
            view.showLoadingView();
        // Disposing the previous call stops a slow earlier request from delivering its results
        // after a newer one.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        disposable = model.requestHomeResponse(latLng, filter, sortBy, productKeys, product, productType, page, limit, postType);
    }

    @Override
    public void onHomeResponse(List<AllPosts> response, String message) {
        // Hides the loader for both outcomes: a null list from a failed request as well as real
        // data.
        view.hideLoadingView();
        view.loadData(response, message);

    }

    @Override
    public void apiError(String message) {
        view.hideLoadingView();
        view.showError(message);
    }

    @Override
    public void openVersionDialog(PostResponse response) {
        // Hides the loader first so the version dialog is not shown under it.
        view.hideLoadingView();
        view.showVersionDialog(response);
    }

    @Override
    public void passResponse(PostResponse response) {
        view.passResponse(response);
    }

    @Override
    public void setCategoryList(SelectedLang selectedLang) {
        view.loadData(selectedLang);
    }
}
