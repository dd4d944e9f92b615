/*
 * Declares the contract for the registration and profile screen: the view triggers presenter
 * methods, the presenter starts model requests, and the model reports each outcome back through
 * presenter callbacks, which then update the view. Each model request returns a Disposable for the
 * call it started. The presenter's request methods are the outgoing path, while onReceiveResponse,
 * profileDataSuccess, onUpdateSuccess and apiError carry results back.
 */
package com.teltanor.android.ui.register.mvp;

import android.net.Uri;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.login.User;
import com.teltanor.android.model.coco.register.Geometry;
import com.teltanor.android.model.coco.register.RegisterRequest;

import io.reactivex.disposables.Disposable;

public interface RegisterContractor {

    interface View extends ViewInterface {
        void setResult(LoginResponse loginResponse);

        void onUpdateSuccess(String imageUrl);

        void profileDataResponse(User user);

    }

    interface Presenter extends PresenterInterface {

        void onReceiveResponse(LoginResponse loginResponse);

        void onClickRegister(String profilePic, String userName, String companyName, String businessArea, String email);

        void apiError(String error);

        void requestToRegister(String pincode, String userName, Geometry geometry, String address);

        void requestToGetProfileData();

        void profileDataSuccess(User user);

        void onUpdateSuccess(String imageUrl);

        void requestUpdateAvatar(Uri imageUri);
    }

    interface Model extends ModelInterface {

        @Override
        void close();

        /**
         * Sends the registration request; on success the model calls back with the LoginResponse,
         * and on failure it reports an error string.
         */
        Disposable requestRegister(RegisterRequest registerRequest);

        Disposable requestProfileData();

        Disposable requestUpdateAvatar(Uri uri);
    }

}
