/*
 * Drives sign-in by one-time code through the real screens under Robolectric. Login asks the
 * backend replacement for a code, OtpActivity checks it, and RegisterActivity completes new
 * accounts before MainActivity opens. Tests reach the screen under test through requestOtp and
 * getOtp, and read the issued code from the BackendServer that setUp keeps rather than from the
 * UI. Results are confirmed on screen and by calling the backend directly through TestSupport, for
 * example users/verify with the OAuth key the app stored. The tests use distinct mobile numbers,
 * which keeps the last code and the send count of each number apart on the server.
 */
package com.teltanor.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.model.register.ReqRegister;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.otp.activity.OtpActivity;
import com.teltanor.android.ui.register.activity.RegisterActivity;
import com.teltanor.android.util.PreferenceUtils;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in by OTP from the start: Login, OtpActivity, RegisterActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The current test's backend replacement, kept so tests can read the last code it issued for a
     * number.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // the language was chosen on an earlier start: the app starts on Login
        PreferenceUtils.setShowTips(false);
    }

    /** Jobs 4-6: a new number gets its OTP (the code the backend prints), registers at the current location, is signed in. */
    @Test
    public void newUserSignsUpWithTheCodeAndTheCurrentLocation() {
        // Granted before launch so RegisterActivity can read the device position; the registration
        // test further down instead denies the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OtpActivity otp = requestOtp("9700000101");
        // The sent-code snackbar must still be on the top screen when requestOtp returns.
        assertTrue(Screens.snackbars().contains(TestSupport.string(R.string.msg_otp_sent)));
        // The message shows the country code and the number joined as "+91 - number".
        assertTrue(otp.tvMessage.getText().toString().contains("+91 - 9700000101"));
        // Filling all six digits enables Verify; with five, otpChecksWrongCodeAndResend finds the
        // button GONE.
        otp.pinView.setText(server.lastOtp("9700000101"));
        assertTrue(otp.btnVerify.isEnabled());
        Screens.tap(otp.btnVerify);

        RegisterActivity register = Screens.await(RegisterActivity.class);
        // The verified number arrives on RegisterActivity already filled in.
        assertEquals("9700000101", register.etMobile.getText().toString());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.6609);
        here.setLongitude(77.0048);
        LocationManager locations = (LocationManager) register.getSystemService(Context.LOCATION_SERVICE);
        // the device reports its position; the address comes from the geocoding replacement
        AppStart.until(() -> {
            // The fix is simulated again on every poll, so a listener that registers after the
            // first poll still receives one.
            shadowOf(locations).simulateLocation(here);
            return register.etLocation.getText().length() > 0;
        }, 10_000);
        // The geocoding replacement resolves 10.6609, 77.0048 to an address starting with
        // Pollachi.
        assertTrue(register.etLocation.getText().toString().startsWith("Pollachi"));
        register.etName.setText("Ravi");
        // The pincode is typed into etAddress; users/verify below returns it as pincode.
        register.etAddress.setText("642001");
        Screens.tap(register.btnRegister);

        Screens.await(MainActivity.class);
        assertTrue(BaseApplication.getAppRepository().isLoggedIn());
        // Reads the new account back from the server with the key the app stored, so the checks
        // cover what was sent and not only what the screen shows.
        JsonObject user = TestSupport.get("users/verify", BaseApplication.getAppRepository().getOAuthKey())
                .getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("Ravi", user.get("username").getAsString());
        assertEquals("642001", user.get("pincode").getAsString());
        // Element 0 of coordinates is matched against the latitude given, 10.6609, to within 1e-4.
        assertEquals(10.6609, user.getAsJsonObject("location_lat_long").getAsJsonArray("coordinates").get(0).getAsDouble(), 1e-4);
    }

    /** Job 5: a registered user's code arrives by SMS (the retriever's broadcast), fills the pin and signs in. */
    @Test
    public void returningUserIsSignedInByTheSmsCode() {
        // Creates the account on the server, then clears only the local logged-in flag, so the app
        // starts signed out for a number the server already knows.
        TestSupport.signIn("9700000102", "Mani", 10.6609, 77.0048, "Pollachi", "642001");
        BaseApplication.getAppRepository().saveIsLoggedIn(false);
        OtpActivity otp = requestOtp("9700000102");

        // Play services, holder of the retriever's send permission, hands the SMS over
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast carries a success status and the message text the way the SMS Retriever
        // API delivers them; the app has to pick the code out of that text.
        Status ok = new Status(CommonStatusCodes.SUCCESS);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, ok)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + server.lastOtp("9700000102") + " is your code FA+9qCX9VSu");
        // Sent from the OTP screen's context; the settle lets the receiver run before the pin is
        // read.
        otp.sendBroadcast(sms);
        AppStart.settle(100);
        // Equality shows that only the code was copied into the pin, without the surrounding
        // words.
        assertEquals(server.lastOtp("9700000102"), otp.pinView.getText().toString());

        // No tap on Verify happens here: filling the pin from the SMS is enough to continue to
        // home.
        Screens.await(MainActivity.class);
        assertTrue(BaseApplication.getAppRepository().isLoggedIn());
        // Neither value was typed during this run; both come back from the server for the existing
        // account.
        assertEquals("Mani", PreferenceUtils.getProfileName());
        assertEquals("pl-pollachi", PreferenceUtils.getCocoPlaceId());
    }

    /** Login's checks and the server's three refusals, each shown in the app's own words. */
    @Test
    public void mobileNumberChecksAndRefusals() {
        AppStart.launch();
        Login login = Screens.await(Login.class);
        TextInputLayout til = login.findViewById(R.id.tilMobile);
        // getOtp returns the TextInputLayout so its error can be read: an empty number and a
        // five-digit number fail on the device with different messages, the second formatted with
        // the minimum of 10.
        assertEquals(TestSupport.string(R.string.login_error_mobile_empty), getOtp(login, "").getError().toString());
        assertEquals(TestSupport.string(R.string.login_error_mobile_min, "10"), getOtp(login, "98765").getError().toString());
        ((EditText) login.findViewById(R.id.etMobile)).setText("9");
        // Editing the number turns the layout's error off, so the error lasts only until the next
        // edit.
        assertFalse(til.isErrorEnabled());

        // "98765-4321" is ten characters long, so it gets past the length check, and its refusal
        // arrives as a dialog instead of a field error.
        getOtp(login, "98765-4321");
        assertEquals(TestSupport.string(R.string.invalid_number), Screens.text(Screens.dialog(), R.id.tvMessage));
        // Each dialog is dismissed before the next request; otherwise Screens.dialog could return
        // the old dialog while it is still showing.
        Screens.tap(Screens.dialog(), R.id.btnPositive);

        // Five direct sendotp calls use up this number's allowance on the server, so the app's own
        // request, the sixth, gets the limit reply.
        for (int i = 0; i < 5; i++) TestSupport.post("users/sendotp", "{\"mobile\":\"9700000103\"}", null, "POST");
        getOtp(login, "9700000103");
        assertEquals(TestSupport.string(R.string.max_reached_sms), Screens.text(Screens.dialog(), R.id.tvMessage));
        Screens.tap(Screens.dialog(), R.id.btnPositive);

        getOtp(login, "9700000000"); // on the backend's deny list (stubs/data/sms.json)
        assertEquals(TestSupport.string(R.string.denied_sms), Screens.text(Screens.dialog(), R.id.tvMessage));
        // After all three refusals the same Login is still on top and no OTP screen has opened.
        assertEquals(login, AppStart.top());
    }

    /** OtpActivity: Verify from six digits, a wrong code, the countdown then a resend, back to Login. */
    @Test
    public void otpChecksWrongCodeAndResend() {
        OtpActivity otp = requestOtp("9700000104");
        otp.pinView.setText("12345");
        // With five digits Verify is hidden (GONE), not merely disabled.
        assertEquals(View.GONE, otp.btnVerify.getVisibility());
        String first = server.lastOtp("9700000104");
        // Picks a six-digit code that is certain to differ from the issued one, so the server must
        // reject it.
        otp.pinView.setText(first.equals("000000") ? "111111" : "000000");
        Screens.tap(otp.btnVerify);
        assertEquals(TestSupport.string(R.string.msg_wrong_otp), Screens.text(Screens.dialog(), R.id.tvMessage));
        Screens.tap(Screens.dialog(), R.id.btnPositive);

        // a tap while the countdown runs does nothing; at 0 it sends a new code
        Screens.tap(otp.tvResendDescription);
        // The server's code is unchanged, which shows the tap during the countdown sent nothing.
        assertEquals(first, server.lastOtp("9700000104"));
        String resend = TestSupport.string(R.string.otp_resend);
        // The label ends with the resend text and a space once the countdown reaches zero; this
        // bound is larger than the other waits so the whole countdown fits.
        AppStart.until(() -> otp.tvResendDescription.getText().toString().endsWith(resend + " "), 40_000);
        Screens.tap(otp.tvResendDescription);
        // A new code on the server shows the resend went out; the label then leaves its resend
        // state and the pin is emptied.
        AppStart.until(() -> !first.equals(server.lastOtp("9700000104")), 10_000);
        assertFalse(otp.tvResendDescription.getText().toString().endsWith(resend + " "));
        assertEquals("", otp.pinView.getText().toString());

        // The back arrow returns to Login rather than closing the app.
        Screens.tap(otp.findViewById(R.id.ivBack));
        Screens.await(Login.class);
    }

    /** RegisterActivity without location permission: checks in order, the place from the search sheet. */
    @Test
    public void registrationChecksInOrderAndTakesThePlaceFromTheSearch() {
        OtpActivity otp = requestOtp("9700000105");
        otp.pinView.setText(server.lastOtp("9700000105"));
        Screens.tap(otp.btnVerify);
        // Verifying a new number brings up the location permission prompt; denying it leaves
        // RegisterActivity without a position, so the place has to come from the search sheet.
        Screens.answerPermission(false);
        RegisterActivity register = Screens.await(RegisterActivity.class);

        // With every field empty only the name error appears: the checks report one field at a
        // time, in the order name, location, pincode.
        Screens.tap(register.btnRegister);
        assertEquals(TestSupport.string(R.string.coco_register_empty_name), register.tilName.getError().toString());
        register.etName.setText("Devi");
        Screens.tap(register.btnRegister);
        assertEquals(TestSupport.string(R.string.coco_register_enter_location), register.tilLocation.getError().toString());

        // Tapping the location field opens the place search as a dialog fragment, which
        // Screens.dialog finds on the top screen.
        Screens.tap(register.etLocation);
        View sheet = Screens.dialog();
        ((EditText) sheet.findViewById(R.id.et)).setText("Palakkad");
        RecyclerView found = sheet.findViewById(R.id.rv);
        // Predictions arrive after a delay, and only position 0 is used.
        AppStart.until(() -> found.findViewHolderForAdapterPosition(0) != null, 10_000);
        Screens.tap(found.findViewHolderForAdapterPosition(0).itemView, R.id.llLayout);
        AppStart.until(() -> register.etLocation.getText().length() > 0, 10_000);
        assertTrue(register.etLocation.getText().toString().startsWith("Palakkad"));

        Screens.tap(register.btnRegister);
        assertEquals(TestSupport.string(R.string.ppls_enter_pincode), register.tilAddress.getError().toString());
        // A four-digit pincode gets the minimum-length message formatted with 6, different from
        // the empty-pincode message just before.
        register.etAddress.setText("6780");
        Screens.tap(register.btnRegister);
        assertEquals(TestSupport.string(R.string.login_error_pin_min, 6), register.tilAddress.getError().toString());
        register.etAddress.setText("678001");
        Screens.tap(register.btnRegister);

        Screens.await(MainActivity.class);
        JsonObject user = TestSupport.get("users/verify", BaseApplication.getAppRepository().getOAuthKey())
                .getAsJsonObject("data").getAsJsonObject("user");
        // Latitude 10.7867 comes from the Palakkad result chosen in the sheet, because location
        // permission was denied.
        assertEquals(10.7867, user.getAsJsonObject("location_lat_long").getAsJsonArray("coordinates").get(0).getAsDouble(), 1e-4);
    }

    /** A registration request with its picture goes from screen to screen as a Serializable extra. */
    @Test
    public void aRegistrationRequestWithAPictureTravelsInAnIntent() {
        // A content Uri is used as the picture, and it has to survive serialization inside
        // ReqRegister.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        Intent sent = new Intent().putExtra("register", new ReqRegister("en", "s1", "9700000109", "+91", "Ravi",
                "", "1", "f", "d", "android", "", picture, "0"));
        Parcel parcel = Parcel.obtain();
        // Writing the Intent into a Parcel and reading it back through Intent.CREATOR forces the
        // Serializable extra to be serialized and rebuilt; reading the extra from the same Intent
        // would return the original object.
        sent.writeToParcel(parcel, 0);
        // The read position must return to 0 before createFromParcel, or reading would start at
        // the end of the written data.
        parcel.setDataPosition(0);
        ReqRegister got = (ReqRegister) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("register");
        // Recycled only after the extra has been read out.
        parcel.recycle();
        assertEquals("9700000109", got.getCusMobile());
        assertEquals(picture, got.getCus_image());
    }

    /** Start, type the number, Get OTP: the OTP screen. */
    private static OtpActivity requestOtp(String mobile) {
        // Launches afresh so every call starts from Login, whatever was on top before; the settle
        // after the OTP screen appears gives its start-up work time to finish before the caller
        // reads it.
        AppStart.launch();
        getOtp(Screens.await(Login.class), mobile);
        OtpActivity otp = Screens.await(OtpActivity.class);
        AppStart.settle(100);
        return otp;
    }

    /**
     * Types the number and taps Get OTP, then returns the field's layout so callers can read a
     * check error; refusals from the server show up as dialogs instead.
     */
    private static TextInputLayout getOtp(Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        Screens.tap(login.findViewById(R.id.btnGetOtp));
        return login.findViewById(R.id.tilMobile);
    }
}
