/*
 * Performs the two network calls of the OTP screen: asking the server to send an OTP and verifying
 * the entered code. It turns every outcome into exactly one presenter callback. Each call wraps
 * its single response in an observer passed to addRequest. A success flag leads to onOtpSent or
 * onVerified, while a failure flag or an exception becomes a user-facing message. Failures of the
 * send call always end in apiErrorFinish, whereas failures of the verify call go to apiError, so
 * the two paths reach different view methods.
 */
package com.teltanor.android.ui.otp.mvp;

import androidx.annotation.NonNull;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.login.LoginRequest;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.otp.SendOtpRequest;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.teltanor.android.util.ViewUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class OtpModel extends BaseModel<OtpContractor.Presenter> implements OtpContractor.Model {

    OtpModel(OtpPresenter presenter) {
        super(presenter);
    }

    @Override
    public void requestOtp(String code, String mobile) {
        // The request carries the mobile argument and the app's current language code.
        SendOtpRequest otpRequest = new SendOtpRequest(mobile, appRepository.getLanguageCode());
        addRequest(apiInterface.smsOtp(otpRequest),
                new DisposableSingleObserver<BaseResponse<SmsOtpResponse>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse<SmsOtpResponse> response) {
                        // A reply can arrive without an exception yet report failure. Its server
                        // message then goes through the same mapping as exception messages.
                        if (response.isSuccess())
                            presenter.onOtpSent(response.getData());
                        else {
                            apiError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // SocketTimeoutException is itself an IOException, so it is tested first.
                        // If the order were swapped, timeouts would show the generic network
                        // message.
                        if (e instanceof HttpException)
                            apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                        else if (e instanceof SocketTimeoutException) {
                            apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            apiError(ResourceUtils.getString(R.string.network_error));
                        } else {
                            apiError(e.getMessage());
                        }
                    }

                    // Turns a null message into the network-error text and replaces three exact
                    // server messages with localized strings. Any other text passes through
                    // unchanged, so an unknown server message is shown exactly as received.
                    void apiError(String message) {
                        if (message == null) {
                            message = ResourceUtils.getString(R.string.network_error);
                        } else if (message.equals("Please try again tommorow!")) {
                            message = ResourceUtils.getString(R.string.max_reached_sms);
                        } else if (message.equals("SMS sending to this number is denied - Contact admin")) {
                            message = ResourceUtils.getString(R.string.denied_sms);
                        } else if (message.equals("Invalid Phone Number - Check Number Format")) {
                            message = ResourceUtils.getString(R.string.invalid_number);
                        }
                        presenter.apiErrorFinish(message);
                    }
                });
    }

    @Override
    public void requestVerify(String otp, String mobile) {
        // Appending an empty string turns the token and device id into text, so a null value is
        // sent as the word null.
        LoginRequest request = new LoginRequest(mobile, otp, PreferenceUtils.getFCMToken()+"", "android", ViewUtils.getDeviceId()+"");
        addRequest(apiInterface.verify(request),
                new DisposableSingleObserver<BaseResponse<LoginResponse>>() {
                    @Override
                    public void onSuccess(final BaseResponse<LoginResponse> response) {
                        if (response.isSuccess()) {
                            presenter.onVerified(response.getData());
                            // The language is reapplied only after the presenter has handed the
                            // login result to the view.
                            BaseApplication.setLangauge();
                        } else {
                            String msg = response.getMessage();
                            // A failure coded OTP_SEND_FAILED is shown as the wrong-OTP message
                            // instead of the server text.
                            if (response.getCodeDesc().equals("OTP_SEND_FAILED")) {
                                msg = ResourceUtils.getString(R.string.msg_wrong_otp);
                            }
                            presenter.apiError(msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            presenter.apiError(NetworkUtils.getErrorMessage(body));
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            presenter.apiError(ResourceUtils.getString(R.string.network_error));
                        } else {
                            presenter.apiError(e.getMessage());
                        }
                    }
                });
    }
}
