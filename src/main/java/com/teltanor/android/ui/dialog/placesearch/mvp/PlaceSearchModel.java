/*
 * Performs the network calls of the place-search screen and turns each outcome into a presenter
 * callback. The saved-address list and the delete go through addRequest from the base model, while
 * the reverse geocode builds its own subscription, running on the io scheduler and delivering on
 * the Android main thread, and returns it. Replies that arrive but are flagged unsuccessful, or
 * carry a status other than OK, are mapped to an empty list or an error message rather than
 * dropped.
 */
package com.teltanor.android.ui.dialog.placesearch.mvp;

import android.content.pm.PackageManager;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseRequest;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.Obj;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.ui.dialog.placesearch.Address;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.teltanor.android.util.SignatureUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class PlaceSearchModel extends BaseModel<PlaceSearchContractor.Presenter>
        implements PlaceSearchContractor.Model {
    PlaceSearchModel(PlaceSearchContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public void requestAddressList() {
        // The request carries only the app's language code.
        addRequest(apiInterface.addressList(new BaseRequest(appRepository.getLanguageCode())),
                new DisposableSingleObserver<BaseResponse<Obj<List<Address>>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Obj<List<Address>>> listBaseResponseSingle) {
                        // A reply marked unsuccessful still yields a list, an empty one, so the
                        // view is handed a list rather than an error.
                        if (listBaseResponseSingle.isSuccess()) {
                            presenter.onReceiveAddressList(listBaseResponseSingle.getData().getValue());
                        } else {
                            presenter.onReceiveAddressList(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpException comes first because its error body holds the server's
                        // message; SocketTimeoutException is itself an IOException, so it must be
                        // tested before the IOException branch or timeouts would get the general
                        // network message.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            presenter.apiError(NetworkUtils.getErrorMessage(body));
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            presenter.apiError(ResourceUtils.getString(R.string.network_error));
                        } else {
                            // Any other failure passes its own message, which may be null.
                            presenter.apiError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void addressDelete(Integer id) {
        // The id is sent as a single-entry map under the key "sh_id".
        addRequest(apiInterface.addressDelete(Collections.singletonMap("sh_id", id)),
                new DisposableSingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A reply marked unsuccessful is reported through apiError with the
                        // server's message, the same path a network failure takes.
                        if (response.isSuccess()) {
                            presenter.onAddressDeleted(response.getMessage());
                        } else {
                            presenter.apiError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.apiError(AppUtils.getError(e));
                    }
                });
    }

    @Override
    public Disposable requestAddress(String latitude, String longitude) {
        // Latitude and longitude are joined with a comma, for example "12.97" and "77.59" give
        // "12.97,77.59".
        String latLng = latitude + "," + longitude;
        String packageName = "com.teltanor.android";
        String signatureHash = "";
        try {
            // Colons are stripped from the signature hash before it is sent; if the hash cannot be
            // computed, the stack trace is printed and the request still goes out with the hash at
            // its initial value.
            signatureHash = SignatureUtils.getOwnSignatureHash(BaseApplication.getContext())
                    .replace(":", "");
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This request is subscribed here rather than through addRequest, and the returned
        // Disposable is the caller's only handle to cancel it.
        return apiInterface.getAddress(packageName, signatureHash, latLng,PreferenceUtils.getMapKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<GeoCodeAddress>() {
                    @Override
                    public void onSuccess(GeoCodeAddress geoCodeAddress) {
                        // Only the status "OK" counts as success; any other status string is
                        // passed to the error callback as its message.
                        if (geoCodeAddress.getStatus().equals("OK")) {
                            presenter.onGeoCodeAddress(geoCodeAddress);
                        } else {
                            presenter.onGeoCodeAddressError(geoCodeAddress.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onGeoCodeAddressError(AppUtils.getError(e));
                    }
                });
    }
}
