/*
 * Builds the home-posts request from a filter JSON and a location, sends it, and routes the
 * outcome back to the presenter. The filter string must hold distance, quantity and price objects,
 * each with min and max. Those values, the coordinates and the paging arguments all become string
 * request arguments. A successful reply goes to the presenter whole; unless maintenance is set, it
 * is then checked for a newer version and split into the post list and the selected language.
 * Request failures, whether reported by the server or thrown, end as onHomeResponse with a null
 * list and a message.
 */
package com.teltanor.android.ui.coco.home.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class HomeModel extends BaseModel<HomeContractor.Presenter> implements HomeContractor.Model {

    public HomeModel(HomeContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestHomeResponse(LatLng latLng, String filter, String sortBy, String productKeys, String product, String productType, int page, int limit, String postType) {
        try {
            JSONObject filterJson = new JSONObject(filter);
            JSONObject distance = filterJson.getJSONObject("distance");
            JSONObject quantity = filterJson.getJSONObject("quantity");
            JSONObject price = filterJson.getJSONObject("price");
            // Only the distance maximum is parsed and widened by one before sending. For example,
            // "10" becomes 10.0 + 1 = 11.0 and is sent as "11.0". The other bounds are sent as the
            // strings found in the JSON, and the Disposable from addRequest is handed back so the
            // presenter can cancel the call.
            return addRequest(apiInterface.getAllPosts(PreferenceUtils.getCocoLanguage(), sortBy, productKeys, product, productType, page, limit, quantity.getString("min") + "", quantity.getString("max") + "", price.getString("min") + "", price.getString("max") + "", distance.getString("min") + "", Double.parseDouble(distance.getString("max")) + 1 + "", latLng.latitude + "", latLng.longitude + "", postType), new DisposableSingleObserver<BaseResponse<PostResponse>>() {
                @Override
                public void onSuccess(BaseResponse<PostResponse> response) {
                    if (response.isSuccess()) {
                        PostResponse postResponse = response.getData();
                        // The whole response reaches the view before the maintenance check, so the
                        // view gets it even when the list is skipped.
                        presenter.passResponse(postResponse);
                        if (postResponse.getSetMaintenance() == 1) {
                            ///teltanor under maintainence
                            return;
                        }
                        // 24 is the installed app's version code
                        if (24 < postResponse.getVersionCode())
                            presenter.openVersionDialog(postResponse);
                        presenter.onHomeResponse(response.getData().getAllPosts(), response.getMessage());
                        presenter.setCategoryList(response.getData().getSelectedLang());
                    }

                    /**Empty list shows when there is no data**/
                    else if (response.getCodeDesc().equalsIgnoreCase("NO_RECORDS_FOUND"))
                        presenter.onHomeResponse(new ArrayList<>(), response.getMessage());
                    else
                        apiError(response.getMessage());
                }

                @Override
                public void onError(Throwable e) {
                    // The checks run from most specific to least. ConnectException and
                    // SocketTimeoutException are IOExceptions, so testing IOException first would
                    // hide their own messages.
                    if (e instanceof HttpException)
                        apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                    else if (e instanceof ConnectException)
                        apiError(ResourceUtils.getString(R.string.reach_error));
                    else if (e instanceof SocketTimeoutException)
                        apiError(ResourceUtils.getString(R.string.time_out_error));
                    else if (e instanceof IOException)
                        apiError(ResourceUtils.getString(R.string.network_error));
                    else if (e instanceof JsonSyntaxException)
                        apiError(ResourceUtils.getString(R.string.parsing_error));
                    else
                        apiError(e.getMessage());
                }

                // Failures reach the presenter as onHomeResponse with a null list rather than
                // through the presenter's apiError, so the view's loadData is where they surface.
                void apiError(String message) {
                    presenter.onHomeResponse(null, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, for example when a filter key is missing or the
        // filter is not valid JSON. No callback runs in that case, and the caller gets null.
        return null;
    }
}
