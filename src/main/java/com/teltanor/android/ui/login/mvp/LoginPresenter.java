/*
 * Mediates between Login and LoginModel. Each request method shows the loading view and then calls
 * the model. Each model callback hides the loading view before updating the view, so every outcome
 * ends the loading state. getModel supplies a new LoginModel bound to this presenter.
 */
package com.teltanor.android.ui.login.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.login.ReqSocial;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.model.login.VerifyResponse;

public class LoginPresenter extends BasePresenter<LoginContractor.View, LoginContractor.Model> implements LoginContractor.Presenter {

    public LoginPresenter(LoginContractor.View loginDelegate) {
        super(loginDelegate);
    }

    @Override
    public void onClickSocial(ReqSocial socialLoginRequest) {
        view.showLoadingView();
        model.requestSocial(socialLoginRequest);
    }

    @Override
    public void loginButtonClicked(String mobileCode, String mobileNumber, boolean isSocial) {
        view.showLoadingView();
        model.requestLogin(mobileCode, mobileNumber, isSocial);
    }

    @Override
    public void onOtpSent(SmsOtpResponse smsOtpResponse, boolean isSocial) {
        view.hideLoadingView();
        view.openOtpPage(smsOtpResponse, isSocial);
    }

    @Override
    public void onSocialChecked(VerifyResponse verifyResponse) {
        view.hideLoadingView();
        view.setResult(verifyResponse);
    }

    @Override
    public LoginContractor.Model getModel() {
        // Each call builds a new LoginModel wired back to this presenter, so the model's callbacks
        // reach the methods below.
        return new LoginModel(this);
    }

    @Override
    public void apiError(String message) {
        view.hideLoadingView();
        view.showError(message);
    }

    @Override
    public void apiErrorOtp(String msg) {
        view.hideLoadingView();
        // OTP-send failures use showInfo, while social and other failures go through showError.
        view.showInfo(msg);
    }

    @Override
    public void close() {
        model.close();
    }

    @Override
    public void onRequireMobileNumber() {
        // Like the other callbacks, this hides the loading view first, so the mobile-number prompt
        // is not left behind a progress indicator.
        view.hideLoadingView();
        view.showMobileDialog();
    }

}
