/*
 * Declares the three roles of the home screen's view, presenter and model split. The presenter
 * takes a home request with a location, a filter JSON and paging values. The model turns that
 * request into a cancellable network call and reports back through the presenter callbacks. The
 * presenter then forwards the results to the view.
 */
package com.teltanor.android.ui.coco.home.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.model.home.SelectedLang;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface HomeContractor {
    interface View extends ViewInterface {
        /**
         * Receives the post list and the server message. HomeModel sends an empty list when no
         * records exist, and null with an error message when the request fails.
         */
        void loadData(List<AllPosts> response, String message);

        void loadData(SelectedLang selectedLang);

        void passResponse(PostResponse response);

        void showVersionDialog(PostResponse response);
    }

    interface Presenter extends PresenterInterface {
        void requestHome(LatLng latLng, String filter, String sortBy, String productKeys, String product, String productType, int page, int limit, String postType);

        void apiError(String message);

        void onHomeResponse(List<AllPosts> response, String message);

        void openVersionDialog(PostResponse response);

        void passResponse(PostResponse response);

        void setCategoryList(SelectedLang selectedLang);
    }

    interface Model extends ModelInterface {
        /**
         * Returns the call's Disposable so the presenter can cancel a request that is still
         * running.
         */
        Disposable requestHomeResponse(LatLng latLng, String filter, String sortBy, String productKeys, String product, String productType, int page, int limit, String postType);
    }

}
