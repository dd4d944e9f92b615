/*
 * Phone-number login screen. It checks the typed number locally, asks the presenter to send an
 * OTP, and on success opens the OTP screen. When a verify response arrives through setResult, it
 * stores the session and opens the main screen with the back stack cleared. The presenter is
 * created in onCreate, so the handlers that call it rely on onCreate having run first.
 */
package com.teltanor.android.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.login.ReqSocial;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.model.login.VerifyResponse;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.login.mvp.LoginContractor;
import com.teltanor.android.ui.login.mvp.LoginPresenter;
import com.teltanor.android.ui.otp.activity.OtpActivity;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class Login extends BaseActivity implements LoginContractor.View {

    private static final int REQ_OPEN_OTP_PAGE = 1001;

    @BindView(R.id.tilMobile)
    TextInputLayout tilMobile;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;

    LoginPresenter loginPresenter;
    ReqSocial reqSocial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tvTerms)
    public void onClickTerms() {
        // The trailing 3 here and the 2 in onClickPrivacy are passed to CmsActivity together with
        // the localized title.
        Intent intent = CmsActivity.createIntent(this, ResourceUtils.getString(R.string.coco_terms_condition), 3);
        changeActivity(intent);
    }

    @OnClick(R.id.tvPrivacy)
    public void onClickPrivacy() {
        Intent intent = CmsActivity.createIntent(this, ResourceUtils.getString(R.string.coco_privacy_policy), 2);
        changeActivity(intent);
    }

    @OnTextChanged(value = R.id.etMobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChanged(CharSequence editable) {
        // Clears the error from onClickGetOtp as soon as the user edits the number, so a stale
        // message doesn't stay under the field.
        if (tilMobile.isErrorEnabled()) {
            tilMobile.setErrorEnabled(false);
        }
    }


    @OnClick(R.id.btnGetOtp)
    public void onClickGetOtp() {
        hideKeyboard();
        // The checks run in order, empty first and then minimum length. The first failure sets the
        // field error and returns, so no request is sent. For example, if min_mobile were 10, "
        // 98765 " trims to five digits and fails the length check.
        int minLength = ResourceUtils.getInt(R.integer.min_mobile);
        String mobileNumber = etMobile.getText().toString().trim();
        if (mobileNumber.isEmpty()) {
            tilMobile.setError(getString(R.string.login_error_mobile_empty));
            return;
        }
        if (mobileNumber.length() < minLength) {
            tilMobile.setError(ResourceUtils.getString(R.string.login_error_mobile_min, String.valueOf(minLength)));
            return;
        }
        // The country code is fixed to +91 and isSocial is false on this path. The presenter shows
        // the loading view before it calls the model.
        loginPresenter.loginButtonClicked("+91", mobileNumber, false);
    }


    @OnEditorAction({R.id.etMobile})
    public boolean onEtMobileAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for every action, so the keyboard never gets default handling, even for
        // actions other than Done.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickGetOtp();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showMobileDialog() {

    }

    private Bundle getLoginBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id, name, email, picture.width(400).height(400)");
        return bundle;
    }

    @Override
    public void openOtpPage(SmsOtpResponse model, boolean isSocial) {
        // The OTP screen receives a new object holding +91 and the trimmed field text at this
        // moment. The model and isSocial arguments are not passed on.
        SmsOtpResponse smsOtpResponse = new SmsOtpResponse();
        smsOtpResponse.setMobileCode("+91");
        smsOtpResponse.setMobileNumber(etMobile.getText().toString().trim());
        Intent intent = OtpActivity.getIntent(getContext(), smsOtpResponse);
        changeActivity(intent);
    }

    @Override
    public void setResult(VerifyResponse model) {
        loginUser(model);
    }

    private void loginUser(VerifyResponse verifyResponse) {
        // The login flag, token and customer id are saved before navigating, so the main screen
        // starts with the session already stored.
        appRepository.saveIsLoggedIn(true);
        appRepository.setOAuthKey(verifyResponse.getToken());
        appRepository.setUserId(verifyResponse.getCusId());
        hideKeyboard();
        changeActivityClearBackStack(MainActivity.class);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-in-left/slide-out-right transition replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
