/*
 * Drives the one-time-password screen. It shows where the code was sent, counts down before a
 * resend is allowed, and reads the six-digit code, whether typed or delivered by SMS, before
 * handing it to OtpPresenter. initiateCounter and setResult are View methods the presenter can
 * call. setResult stores the token and then either opens registration, when the user has no saved
 * location, or reverse-geocodes that location, saves the profile and address to preferences and
 * opens MainActivity.
 */
package com.teltanor.android.ui.otp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chaos.view.PinView;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.CustomTypefaceSpan;
import com.teltanor.android.custom.Geocode;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.geocodeaddress.Result;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.receiver.SmsBroadcastReceiver;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.otp.mvp.OtpContractor;
import com.teltanor.android.ui.otp.mvp.OtpPresenter;
import com.teltanor.android.ui.register.activity.RegisterActivity;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.maps.model.LatLng;

public class OtpActivity extends BaseActivity implements OtpContractor.View {

    private static final int REQ_USER_CONSENT = 1001, REQ_REGISTER = 1002;
    private static final String ARG_SMS_OTP_RESPONSE = "arg_sms_otp_response";
    private static final String ARG_OPEN_FOR = "open_for";
    public static final int OPEN_RESULT = 0, OPEN_REGISTER = 1;
    /**
     * Copied from the SmsOtpResponse in onCreate and reused for both resend and verify requests.
     */
    String mobileNumber = "", phonecode = "";

    @BindView(R.id.btnVerify)
    public Button btnVerify;
    @BindView(R.id.pinView)
    public PinView pinView;
    @BindView(R.id.tvInvalidOtp)
    public TextView tvInvalidOtp;
    @BindView(R.id.tvResendDescription)
    public TextView tvResendDescription;
    @BindView(R.id.tvMessage)
    public TextView tvMessage;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;

    OtpContractor.Presenter presenter;
    final int SECOND = 1000;
    /**
     * Seconds left before a resend is allowed; zero means resend is open.
     */
    int remainingCount = 0;
    SmsOtpResponse smsOtpResponse;

    public static Intent getIntent(Context context, SmsOtpResponse smsOtpResponse) {
        Intent intent = new Intent(context, OtpActivity.class);
        intent.putExtra(ARG_SMS_OTP_RESPONSE, smsOtpResponse);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new OtpPresenter(this);
        // Callers pass the response through getIntent(Context, SmsOtpResponse); without it, a
        // placeholder code and number are shown so the screen can still open.
        smsOtpResponse = (SmsOtpResponse) getIntent().getSerializableExtra(ARG_SMS_OTP_RESPONSE);

        if (smsOtpResponse == null) {
            smsOtpResponse = new SmsOtpResponse();
            smsOtpResponse.setMobileCode("+91");
            smsOtpResponse.setMobileNumber("XXXXX XXXXX");
        }

        String smsContent = ResourceUtils.getString(R.string.msg_otp_sent);
        showToast(smsContent);
        // The second argument holds the code, a dash and the number, so prepareMessage colors and
        // bolds the whole phone number.
        tvMessage.setText(prepareMessage(getString(R.string.otp_description_prefix), " " + smsOtpResponse.getMobileCode() + " - " + smsOtpResponse.getMobileNumber(), "", ResourceUtils.getColor(R.color.tvDisplay)));

        mobileNumber = smsOtpResponse.getMobileNumber();
        phonecode = smsOtpResponse.getMobileCode();
        // An OTP read from an SMS is put into the pin view and verified at once, without waiting
        // for a button press.
        SmsBroadcastReceiver.initSMSretriver(this, new SmsBroadcastReceiver.Listener() {
            @Override
            public void onReceiveOTP(String otp) {
                pinView.setText(otp);
                onClickVerify();
            }
        });

        initiateCounter(smsOtpResponse);
    }

    @Override
    public void initiateCounter(SmsOtpResponse smsOtpResponse) {
        this.smsOtpResponse = smsOtpResponse;
        // Resets the countdown from the otp_seconds integer resource before the first tick.
        this.remainingCount = ResourceUtils.getInt(R.integer.otp_seconds);

        runnable.run();
    }

    /**
     * Produces mainText, a space, mobileCD, a space and then mobileNo, with mobileCD in textColor
     * and bold. For mainText "ab" and mobileCD "cd", the text is "ab cd " and the bold span runs
     * from 2 to 5, covering " cd" but not the trailing space.
     */
    SpannableStringBuilder prepareMessage(String mainText, String mobileCD, String mobileNo, int textColor) {

        SpannableStringBuilder build = new SimplifySpanBuild(mainText)
                .append(new SpecialTextUnit(" " + mobileCD + " ").setTextColor(textColor))
                .append(mobileNo)
                .build();

        Typeface normalType = ResourcesCompat.getFont(context, R.font.bold);

        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan(normalType);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the bold font too.
        build.setSpan(fontSpan, mainText.length(), (mainText + " " + mobileCD).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return build;
    }



    /**
     * One countdown tick: while time remains, it schedules the next tick a second later, then
     * shows the current count and decrements it. With otp_seconds 3, the label shows 3, 2 and 1 a
     * second apart; on the fourth run the count is 0, nothing is scheduled and the resend text
     * appears.
     */
    Runnable runnable = () -> {
        if (remainingCount > 0)
            onNextSecond();


        tvResendDescription.setText(prepareMessage(getString(R.string.otp_resend_description) + " ", remainingCount == 0 ? getString(R.string.otp_resend) : getString(R.string.otp_resend_counter, String.valueOf(remainingCount)), "", AppUtils.getAttributeColor()));
        if (remainingCount > 0)
            remainingCount--;
    };

    void onNextSecond() {

        // The next tick is posted one second later through the handler returned by getHandler.
        getHandler().postDelayed(runnable, SECOND);
    }

    @OnClick(R.id.tvResendDescription)
    public void onClickResend() {
        // Taps are ignored while the countdown runs; once it reaches 0, the pin is cleared and a
        // new code is requested for the same number.
        if (remainingCount == 0) {
            pinView.setText("");
            presenter.loginButtonClicked(phonecode, mobileNumber);
        }
    }

    @OnClick(R.id.btnVerify)
    public void onClickVerify() {

        String otp = pinView.getText().toString();

        // Only exactly six characters are sent; any other length shows a message instead.
        // Exceptions from the presenter are printed and swallowed, so a failure leaves the screen
        // as it is.
        if (otp.length() == 6) {
            try {
                presenter.verify(otp, mobileNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(getString(R.string.coco_valid_otp));
        }
    }

    @OnTextChanged(value = R.id.pinView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChanged(CharSequence s) {
        tvInvalidOtp.setVisibility(View.GONE);
        boolean isBtnEnable = false;
        // The verify button appears only from six characters on; below that, llVerify is shown in
        // its place. Every edit also hides the invalid-OTP message.
        if (s.length() >= 6)
            isBtnEnable = true;

        btnVerify.setEnabled(isBtnEnable);

        if (isBtnEnable) {
            llVerify.setVisibility(View.GONE);
            btnVerify.setVisibility(View.VISIBLE);
        } else {
            llVerify.setVisibility(View.VISIBLE);
            btnVerify.setVisibility(View.GONE);
        }
    }


    public OtpContractor.Presenter getPresenter() {
        return presenter;

    }

    @OnClick(R.id.btnCancel)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setResult(LoginResponse response) {

        // The token is stored before the location check, so it is kept on both the register path
        // and the direct login path.
        appRepository.setOAuthKey(response.getToken());
        if (response.getUser().getLocation_lat_long() == null) {

            openRegister(response);



        } else {

            // Coordinate index 0 is used as latitude and index 1 as longitude, both here and when
            // the values are saved below.
            new Geocode(this).get(new LatLng(response.getUser().getLocation_lat_long().getCoordinates()[0], response.getUser().getLocation_lat_long().getCoordinates()[1]), new Geocode.Listener() {
                @Override
                public void onReceive(Result resultAddress) {
                    // Logged-in state is saved only after geocoding answers. The same coordinates
                    // are written to both the Coco and CocoS latitude and longitude preferences.
                    appRepository.saveIsLoggedIn(true);
                    appRepository.setUserAvatar(response.getUser().getImage());
                    PreferenceUtils.setProfileName(response.getUser().getUsername());
                    PreferenceUtils.setCocoLatitude(String.valueOf(response.getUser().getLocation_lat_long().getCoordinates()[0]));
                    PreferenceUtils.setCocoLongitude(String.valueOf(response.getUser().getLocation_lat_long().getCoordinates()[1]));
                    PreferenceUtils.setCocoAddress(response.getUser().getLocation_title(), resultAddress.getPlaceId(), response.getUser().getPincode());

                    PreferenceUtils.setCocoSLatitude(String.valueOf(response.getUser().getLocation_lat_long().getCoordinates()[0]));
                    PreferenceUtils.setCocoSLongitude(String.valueOf(response.getUser().getLocation_lat_long().getCoordinates()[1]));
                    PreferenceUtils.setCocoSAddress(response.getUser().getLocation_title());
                    loginUser();

                }
            });

        }
    }

    public void openRegister(LoginResponse response) {


        // RegisterActivity receives the login response and the phone details. Any returned data
        // intent, whatever its result code, counts as a finished registration.
        changeActivityForResult(RegisterActivity.createIntent(getContext(), response, mobileNumber, phonecode), REQ_REGISTER, new Listener() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null) {
                    loginUser();
                }
            }
        });
    }

    private void loginUser() {
        try {
            hideKeyboard();
            // Opens MainActivity through changeActivityClearBackStack; any exception is printed,
            // and the user stays on this screen.
            changeActivityClearBackStack(MainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return this.presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_otp;
    }


}
