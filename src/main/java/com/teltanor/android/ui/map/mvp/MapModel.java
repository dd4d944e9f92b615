/*
 * Reverse-geocodes a latitude,longitude pair through ApiInterface.getAddress on an IO thread and
 * reports the outcome to MapPresenter on the main thread, where views may be touched. Every
 * subscription is added to one CompositeDisposable and is also returned to the caller; close()
 * cancels them all when the screen goes away.
 */
package com.teltanor.android.ui.map.mvp;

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
    private CompositeDisposable disposable = new CompositeDisposable();

    MapModel(MapPresenter presenter) {
        this.presenter = presenter;
        apiInterface = ApiClient.getApiInterface();
    }

    @Override
    public Disposable requestAddress(String lat, String lng) {
        // The two strings are joined with a comma, e.g. "-6.2" and "106.8" give "-6.2,106.8".
        String latLng = lat + "," + lng;

        String signature = "";
        try {
            // Colons are stripped from the hash, so "AB:CD" becomes "ABCD"; if the hash can't be
            // computed, the stack trace is printed and the request still goes out.
            signature = SignatureUtils.getOwnSignatureHash(BaseApplication.getContext())
                    .replace(":","");
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Each request sends the package name, the signature and the map key read from preferences
        // along with the point.
        DisposableSingleObserver<GeoCodeAddress> observer = apiInterface
                .getAddress("com.teltanor.android", signature, latLng, PreferenceUtils.getMapKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<GeoCodeAddress>() {
                    @Override
                    public void onSuccess(GeoCodeAddress geoCodeAddress) {
                        // Any status other than "OK" is reported as an error whose text is the
                        // status itself.
                        if (geoCodeAddress.getStatus().equals("OK")){
                            presenter.onGeoCodeAddress(geoCodeAddress);
                        } else {
                            presenter.onGeoCodeAddressError(geoCodeAddress.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call is turned into message text by AppUtils.getError.
                        presenter.onGeoCodeAddressError(AppUtils.getError(e));
                    }
                });

        disposable.add(observer);

        return observer;
    }

    @Override
    public void close() {
        disposable.dispose();
    }
}
