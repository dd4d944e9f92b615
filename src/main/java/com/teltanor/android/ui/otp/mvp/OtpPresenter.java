/*
 * Mediates between the OTP view and OtpModel. Each user action shows the loading view and starts
 * one model request. Each model callback hides the loading view again before passing the result or
 * error on to the view.
 */
package com.teltanor.android.ui.otp.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.util.ResourceUtils;

public class OtpPresenter extends BasePresenter<OtpContractor.View, OtpContractor.Model> implements OtpContractor.Presenter {

    public OtpPresenter(OtpContractor.View view) {
        super(view);
    }

    @Override
    public OtpContractor.Model getModel() {
        // Creates the model with this presenter as the receiver of its callbacks.
        return new OtpModel(this);
    }

    @Override
    public void loginButtonClicked(String code, String mobile) {
        view.showLoadingView();
        model.requestOtp(code, mobile);
    }

    @Override
    public void verify(String otp, String mobile) {
        view.showLoadingView();
        model.requestVerify(otp, mobile);
    }

    @Override
    public void onVerified(LoginResponse verifyResponse) {
        view.hideLoadingView();
        view.setResult(verifyResponse);
    }

    @Override
    public void onOtpSent(SmsOtpResponse sendOtpResponse) {
        view.hideLoadingView();
        view.initiateCounter(sendOtpResponse);
        view.showToast(ResourceUtils.getString(R.string.msg_otp_sent));
    }

    /**
     * Reached from verify failures and shown with showError. Send failures arrive through
     * apiErrorFinish and are shown with showInfo instead.
     */
    @Override
    public void apiError(final String message) {
        view.hideLoadingView();
        view.showError(message);
    }

    @Override
    public void apiErrorFinish(final String message) {
        view.hideLoadingView();
        view.showInfo(message, false);
    }
}
