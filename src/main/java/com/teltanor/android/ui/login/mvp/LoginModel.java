/*
 * Performs the two login network calls through BaseModel's addRequest and turns each single result
 * into one presenter callback. requestLogin asks the server to send an SMS OTP. It reports success
 * through onOtpSent, and reports failure through apiErrorOtp after mapping known messages to local
 * strings. requestSocial reports success, a missing-mobile code, or any error through apiError.
 */
package com.teltanor.android.ui.login.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.otp.SendOtpRequest;
import com.teltanor.android.model.login.ReqSocial;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.model.login.VerifyResponse;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class LoginModel extends BaseModel<LoginContractor.Presenter> implements LoginContractor.Model {

    LoginModel(LoginPresenter loginPresenter) {
        super(loginPresenter);
    }


    @Override
    public void requestLogin(String code, String number, boolean isSocial) {
        // The code argument is not sent; the request carries only the number and the repository's
        // language code.
        addRequest(apiInterface.smsOtp(new SendOtpRequest(number, appRepository.getLanguageCode())),
                new DisposableSingleObserver<BaseResponse<SmsOtpResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<SmsOtpResponse> response) {
                        // A successful HTTP call can still report failure in its body; that
                        // message goes through the same mapping as transport errors.
                        if (response.isSuccess()) {
                            presenter.onOtpSent(response.getData(), isSocial);
                        } else {
                            apiError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The order matters. SocketTimeoutException is a subclass of IOException,
                        // so it must be checked before the general IOException branch to get the
                        // timeout text instead of the network text.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            apiError((NetworkUtils.getErrorMessage(httpException.response().errorBody())));
                        } else if (e instanceof SocketTimeoutException) {
                            apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            apiError(ResourceUtils.getString(R.string.network_error));
                        } else {
                            apiError(e.getMessage());
                        }
                    }

                    // Maps known server messages to localized texts
                    void apiError(String msg) {
                        // A null message, such as from a throwable without one, falls back to the
                        // network error text. Matching is exact and case-sensitive, and any
                        // unmatched message is passed through unchanged.
                        if (msg == null) {
                            msg = ResourceUtils.getString(R.string.network_error);
                        } else if (msg.equals("Please try again tommorow!")) {
                            msg = ResourceUtils.getString(R.string.max_reached_sms);
                        } else if (msg.equals("SMS sending to this number is denied - Contact admin")) {
                            msg = ResourceUtils.getString(R.string.denied_sms);
                        } else if (msg.equals("Invalid Phone Number - Check Number Format")) {
                            msg = ResourceUtils.getString(R.string.invalid_number);
                        }
                        presenter.apiErrorOtp(msg);
                    }
                });
    }


    @Override
    public void requestSocial(ReqSocial socialLoginRequest) {
        addRequest(apiInterface.socialLogin(socialLoginRequest.getEndPoint(), socialLoginRequest),
                new DisposableSingleObserver<BaseResponse<VerifyResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<VerifyResponse> response) {
                        if (response.isSuccess()) {
                            presenter.onSocialChecked(response.getData());
                        } else if (response.isCode("MOBILE_CODE_AND_NUMBER_REQUIRED")) {
                            presenter.onRequireMobileNumber();
                        } else {
                            presenter.apiError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same error classification as requestLogin, but the messages go
                        // to presenter.apiError without the null fallback or the text mapping.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            ResponseBody errorBody = httpException.response().errorBody();
                            presenter.apiError((NetworkUtils.getErrorMessage(errorBody)));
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
