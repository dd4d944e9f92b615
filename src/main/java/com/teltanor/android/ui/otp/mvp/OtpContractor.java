/*
 * Declares the three roles of the OTP screen. The view shows results, the presenter turns user
 * actions into model requests, and the model performs the network calls. The model reports back
 * through the presenter's onOtpSent, onVerified and two error callbacks, which the presenter
 * relays to the view.
 */
package com.teltanor.android.ui.otp.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.login.SmsOtpResponse;

public interface OtpContractor {

    interface Model extends ModelInterface {

        void requestOtp(String code, String mobile);

        void requestVerify(String otp, String mobile);

        @Override
        void close();
    }

    interface View extends ViewInterface {

        void initiateCounter(SmsOtpResponse sendOtpResponse);

        void setResult(LoginResponse verifyResponse);
    }

    interface Presenter extends PresenterInterface {

        void loginButtonClicked(String code, String mobile);

        void onOtpSent(SmsOtpResponse sendOtpResponse);

        void apiError(String message);

        void apiErrorFinish(String message);

        void verify(String otp, String mobile);

        void onVerified(LoginResponse verifyResponse);
    }
}
