/*
 * Looks up an address for a coordinate pair through ApiInterface and reports the outcome to the
 * MapPresenter that created it. The request runs on the RxJava IO scheduler and the result arrives
 * on the Android main thread. Each lookup's observer is both kept in a CompositeDisposable and
 * returned to the caller.
 */
package com.teltanor.android.custom.mvp;

import android.content.pm.PackageManager;

import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.data.rest.ApiClient;
import com.teltanor.android.data.rest.ApiInterface;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.SignatureUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;

public class MapModel implements MapContractor.Model {

    private MapPresenter presenter;
    private ApiInterface apiInterface;
    /**
     * Collects the observer of every lookup made by this model.
     */
    private CompositeDisposable disposable;

    MapModel(MapPresenter presenter) {
        this.disposable = new CompositeDisposable();
        this.presenter = presenter;
        this.apiInterface = ApiClient.getApiInterface();
    }

    @Override
    public Disposable requestAddress(String latitude, String longitude) {
        // Coordinates are joined with a comma and no space, so "12.97" and "77.59" give
        // "12.97,77.59".
        String coordinate = latitude + "," + longitude;
        String signature = "";
        try {
            // Colons are stripped from the app's own signature hash, so "AB:CD:EF" becomes
            // "ABCDEF". If the hash cannot be read, the exception is only printed and the lookup
            // still goes out.
            signature = SignatureUtils.getOwnSignatureHash(BaseApplication.getContext()).replace(":", "");
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The package name is passed as a fixed literal, together with the signature and the
        // stored map key from PreferenceUtils.
        DisposableSingleObserver<GeoCodeAddress> observer = apiInterface.getAddress("com.teltanor.android", signature, coordinate, PreferenceUtils.getMapKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<GeoCodeAddress>() {
                    @Override
                    public void onSuccess(GeoCodeAddress geoCodeAddress) {
                        // Only the exact status "OK" counts as success; any other status text is
                        // passed to the error path unchanged.
                        if (geoCodeAddress.getStatus().equals("OK")){
                            presenter.onGeoCodeAddress(geoCodeAddress);
                        } else {
                            presenter.onGeoCodeAddressError(geoCodeAddress.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures take the same presenter path as a non-OK
                        // status, using the text from AppUtils.getError rather than apiError.
                        presenter.onGeoCodeAddressError(AppUtils.getError(e));
                    }
                });
        disposable.add(observer);
        return observer;
    }
}
