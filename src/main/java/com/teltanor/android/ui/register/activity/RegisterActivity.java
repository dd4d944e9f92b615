/*
 * Collects a new user's name, location and pin code, then passes them to the register presenter.
 * The location is filled in one of two ways: automatically from the current position when the
 * screen opens, or through a place-search sheet when the location field is tapped. Both paths
 * geocode a postal code into the address field, save the coordinates and address in preferences,
 * and set the latitude and longitude fields used by registration. When setResult is called with
 * the login response, the user's location and name are saved, the user is marked logged in, and
 * the activity finishes with the response as its result.
 */
package com.teltanor.android.ui.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.CurrentLatLng;
import com.teltanor.android.custom.Geocode;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.login.User;
import com.teltanor.android.model.coco.register.Geometry;
import com.teltanor.android.model.coco.register.Location;
import com.teltanor.android.ui.dialog.placesearch.Address;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.register.mvp.RegisterContractor;
import com.teltanor.android.ui.register.mvp.RegisterPresenter;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RegisterActivity extends BaseActivity implements RegisterContractor.View {
    private static final int REQUEST_LOCATION = 1;

    /**
     * The login response and mobile number extras are read in onCreate. RES_VERIFY_RESPONSE
     * carries the response back to the caller in setResult.
     */
    private static final String ARG_VERIFY_RESPONSE = "arg_verify_response";
    public static final String RES_VERIFY_RESPONSE = "res_verify_response";
    public static final String ARG_MOBILE="mobile";
    public static final String ARG_MOBILE_CODE="code";

    @BindView(R.id.tilName)
    public TextInputLayout tilName;
    @BindView(R.id.etName)
    public TextInputEditText etName;
    @BindView(R.id.tilMobile)
    public TextInputLayout tilMobile;
    @BindView(R.id.etMobile)
    public TextInputEditText etMobile;
    @BindView(R.id.tilLocation)
    public TextInputLayout tilLocation;
    @BindView(R.id.etLocation)
    public TextInputEditText etLocation;
    @BindView(R.id.tilAddress)
    public TextInputLayout tilAddress;
    @BindView(R.id.etAddress)
    public TextInputEditText etAddress;
    @BindView(R.id.btnRegister)
    public Button btnRegister;

    RegisterContractor.Presenter presenter;

    LoginResponse verifyResponse;
    CurrentLatLng currentLatLng;
    /**
     * These stay empty until getPinCode runs, so registering before any location has been picked
     * or detected sends empty coordinates.
     */
    String latitude="";
    String longitude="";
    /**
     * Builds the launch intent. The response is read back with getSerializableExtra in onCreate.
     */
    public static Intent createIntent(Context context, LoginResponse verifyResponse,String mobileNumber, String dialCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(ARG_VERIFY_RESPONSE, verifyResponse);
        intent.putExtra(ARG_MOBILE,mobileNumber);
        intent.putExtra(ARG_MOBILE_CODE,dialCode);
        return intent;
    }

    @Override
    public boolean apiError(String message, String codeDesc) {
        return false;
    }

    @Override
    public void onUpdateSuccess(String message) {

    }

    @Override
    public void profileDataResponse(User data) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    /**
     * Tapping either the location field or its surrounding layout opens the place search.
     */
    @OnClick({R.id.tilLocation, R.id.etLocation})
    void onClick() {
        showLocationSearch();
    }

    LocationManager locationManager;
    SheetPlaceSearch placeSearch;

    void showLocationSearch() {
        placeSearch = SheetPlaceSearch.newInstance(this, true, true, null, PreferenceUtils.getCocoLanguage());
        placeSearch.show(new SheetPlaceSearch.Listener() {
            @Override
            public void onSubmit(LatLng place, String addressName, Address address, String placeId) {
                // A submitted place fills the location and pin fields and saves the position
                // twice, under both sets of coordinate and address preferences. The place id is
                // saved only in the first set.
                placeSearch.dismiss();
                etLocation.setText(addressName);
                String pinCode = getPinCode(place);
                etAddress.setText(pinCode);
                PreferenceUtils.setCocoLatitude(String.valueOf(place.latitude));
                PreferenceUtils.setCocoLongitude(String.valueOf(place.longitude));
                PreferenceUtils.setCocoAddress(String.valueOf(addressName),placeId,pinCode);
                PreferenceUtils.setCocoSLatitude(String.valueOf(place.latitude));
                PreferenceUtils.setCocoSLongitude(String.valueOf(place.longitude));
                PreferenceUtils.setCocoSAddress(String.valueOf(addressName));

            }
        });
    }

    /**
     * Reverse-geocodes one address for the point and returns its postal code. It returns an empty
     * string when there is no result, no postal code, or an I/O error. Before the lookup it stores
     * the point in the latitude and longitude fields, so those are set even when the lookup fails.
     */
    String getPinCode(LatLng latLng){
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
            List<android.location.Address> addresses = geocoder.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                android.location.Address address = addresses.get(0);
                if (address.getPostalCode() != null) {
                    return address.getPostalCode();
                }
            }
        } catch (IOException e) { // Catch network or other I/O problems.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this);
        verifyResponse = (LoginResponse) getIntent().getSerializableExtra(ARG_VERIFY_RESPONSE);
        etMobile.setText(getIntent().getStringExtra(ARG_MOBILE));
        // Each field's error is cleared as soon as the user starts editing it, so a validation
        // error from onClickGetStarted disappears on the next keystroke.
        clearOnEdit(tilName, etName);
        clearOnEdit(tilMobile, etMobile);
        clearOnEdit(tilLocation, etLocation);
        clearOnEdit(tilAddress, etAddress);
        currentLatLng = new CurrentLatLng(this, savedInstanceState);
        // When the current position arrives, it is looked up twice. Geocode supplies the formatted
        // address and place id, and getPinCode supplies the postal code and sets the coordinates
        // used for registration.
        currentLatLng.get(place -> {
            new Geocode(this).get(place, addressResponse -> {
                String pinCode = getPinCode(place);
                etAddress.setText(pinCode);
                etLocation.setText(addressResponse.getFormattedAddress());
                PreferenceUtils.setCocoLatitude(String.valueOf(place.latitude));
                PreferenceUtils.setCocoLongitude(String.valueOf(place.longitude));
                PreferenceUtils.setCocoAddress(String.valueOf(addressResponse.getFormattedAddress()),addressResponse.getPlaceId(),pinCode);
                PreferenceUtils.setCocoSLatitude(String.valueOf(place.latitude));
                PreferenceUtils.setCocoSLongitude(String.valueOf(place.longitude));
                PreferenceUtils.setCocoSAddress(String.valueOf(addressResponse.getFormattedAddress()));
            });
        });
    }

    private void clearOnEdit(TextInputLayout til, EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabling error mode hides the message set by validation. It runs before the
                // text changes, so the error is gone as soon as typing starts.
                til.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setResult(LoginResponse verifyResponse) {
        // The coordinates array is read as latitude at index 0 and longitude at index 1. These
        // values replace the ones saved while picking a location.
        float latLng[] = verifyResponse.getUser().getLocation_lat_long().getCoordinates();
        PreferenceUtils.setCocoLatitude(latLng[0] + "");
        PreferenceUtils.setCocoLongitude(latLng[1] + "");
        // The place id is kept from the earlier pick, because the response supplies only a title
        // and a pin code.
        PreferenceUtils.setCocoAddress(String.valueOf(verifyResponse.getUser().getLocation_title()),PreferenceUtils.getCocoPlaceId(),verifyResponse.getUser().getPincode());
        appRepository.saveIsLoggedIn(true);
        PreferenceUtils.setProfileName(verifyResponse.getUser().getUsername());
        Intent intent = new Intent();
        intent.putExtra(RES_VERIFY_RESPONSE, verifyResponse);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btnRegister)
    public void onClickGetStarted() {
        String name = etName.getText().toString().trim();
        String location = etLocation.getText().toString().trim();
        String pin = etAddress.getText().toString().trim();
        // The minimum pin length comes from an integer resource. For example, with a minimum of 6,
        // "5600" fails while "560001" passes.
        int pinLength = ResourceUtils.getInt(R.integer.min_pincode);
        // Checks stop at the first failure, in the order name, location, empty pin, short pin. The
        // failing field gets the error and focus, and registration is requested only when all
        // checks pass.
        if (name.isEmpty()) {
            tilName.setError(getString(R.string.coco_register_empty_name));
            tilName.requestFocus();
        } else if (location.isEmpty()) {
            tilLocation.setError(getString(R.string.coco_register_enter_location));
            tilLocation.requestFocus();
        }else if (pin.isEmpty()) {
            tilAddress.setError(ResourceUtils.getString(R.string.ppls_enter_pincode));
            tilAddress.requestFocus();
        } else if (pin.length()<pinLength) {
            tilAddress.setError(ResourceUtils.getString(R.string.login_error_pin_min,pinLength));
            tilAddress.requestFocus();
        }else {
            // Coordinates come from the latitude and longitude fields, not from the location text,
            // so they reflect the last point passed to getPinCode.
            presenter.requestToRegister(pin, name, new Geometry(new Location(latitude,longitude)), location);
        }
    }

}
