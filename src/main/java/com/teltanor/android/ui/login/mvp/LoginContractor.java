/*
 * Defines the login contract. The View raises user events to the Presenter, which forwards
 * requests to the Model. The Model reports each result back through one of the Presenter's
 * callbacks, and the Presenter then updates the View.
 */
package com.teltanor.android.ui.login.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.login.ReqSocial;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.model.login.VerifyResponse;

public interface LoginContractor {

    interface Presenter extends PresenterInterface {

        void onClickSocial(ReqSocial model);

        void loginButtonClicked(String mobileCode, String mobileNumber, boolean isSocial);

        void onOtpSent(SmsOtpResponse smsOtpResponse, boolean isSocial);

        void onSocialChecked(VerifyResponse verifyResponse);

        void onRequireMobileNumber();

        void apiError(String message);

        /**
         * Kept separate from apiError so OTP-send failures can be shown as info rather than as an
         * error.
         */
        void apiErrorOtp(String message);

    }

    interface Model extends ModelInterface {

        void requestSocial(ReqSocial model);

        void requestLogin(String mobileCode, String mobileNumber, boolean isSocial);
    }


    interface View extends ViewInterface {

        void openOtpPage(SmsOtpResponse model, boolean isSocial);

        void setResult(VerifyResponse model);

        void showMobileDialog();


    }
}
