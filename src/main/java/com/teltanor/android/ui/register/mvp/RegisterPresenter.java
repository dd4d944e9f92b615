/*
 * Links the registration view to RegisterModel. Every request method first shows the loading view
 * and then starts a model call. Every model callback hides the loading view before passing on a
 * result or an error, so the two form a pair for each request. The model's Disposable return
 * values are not kept here.
 */
package com.teltanor.android.ui.register.mvp;

import android.net.Uri;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.login.User;
import com.teltanor.android.model.coco.register.Geometry;
import com.teltanor.android.model.coco.register.RegisterRequest;
import com.teltanor.android.util.ResourceUtils;

public class RegisterPresenter extends BasePresenter<RegisterContractor.View, RegisterContractor.Model>
        implements RegisterContractor.Presenter {

    public RegisterPresenter(RegisterContractor.View view) {
        super(view);
    }

    @Override
    public RegisterContractor.Model getModel() {
        // Passes this presenter to the model, so all model callbacks come back into this instance.
        return new RegisterModel(this);
    }

    @Override
    public void requestUpdateAvatar(Uri imageUri) {
        view.showLoadingView();
        // Loading stays visible until onUpdateSuccess or apiError hides it.
        model.requestUpdateAvatar(imageUri);
    }

    @Override
    public void onUpdateSuccess(String response) {
        view.hideLoadingView();
        // A success toast is shown before the view gets the new image URL.
        view.showToast(ResourceUtils.getString(R.string.msg_avatar_update_success));
        view.onUpdateSuccess(response);
    }

    @Override
    public void onReceiveResponse(LoginResponse loginResponse) {
        view.hideLoadingView();
        view.setResult(loginResponse);
    }

    @Override
    public void apiError(String error) {
        // This is the shared failure path for all three requests; the string may be a server
        // message, a localized network message or a raw exception message.
        view.hideLoadingView();
        view.showError(error);
    }


    @Override
    public void requestToRegister(String pincode, String userName, Geometry geometry, String address) {
        view.showLoadingView();
        // Only pin, name, geometry and address are sent; no picture or company fields are part of
        // this request.
        model.requestRegister(new RegisterRequest(pincode, userName, geometry, address));
    }

    @Override
    public void requestToGetProfileData() {
        view.showLoadingView();
        model.requestProfileData();
    }

    @Override
    public void profileDataSuccess(User user) {
        view.hideLoadingView();
        view.profileDataResponse(user);
    }

    @Override
    public void onClickRegister(String profilePic, String userName, String companyName, String businessArea, String email) {
        // Only the loading view is shown here; no model request starts.
        view.showLoadingView();
    }

}
