/*
 * Shows the user's profile in an edit form and sends edits and a new avatar through
 * RegisterPresenter, which answers through the RegisterContractor.View callbacks. onViewCreated
 * creates the presenter and requests profile data. profileDataResponse then fills the fields and
 * the lat, lng and location state, which a place pick in showLocationSearch can overwrite.
 * onClickGetStarted validates the form and submits that state, and setResult writes the saved
 * profile back into the fields and preferences. A chosen photo goes from onActivityResult through
 * compress to a cached JPEG, then updateAvatar uploads it and onUpdateSuccess shows it. The
 * presenter must exist before submit or an avatar upload, since both call registerPresenter.
 */
package com.teltanor.android.ui.coco.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.GlideApp;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.login.User;
import com.teltanor.android.model.coco.register.Geometry;
import com.teltanor.android.model.coco.register.Location;
import com.teltanor.android.ui.dialog.SheetAvatar;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.register.mvp.RegisterContractor;
import com.teltanor.android.ui.register.mvp.RegisterPresenter;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The contract callbacks profileDataResponse, setResult and onUpdateSuccess are where results
 * arrive, and profileDataResponse also calls onUpdateSuccess itself to show the loaded avatar.
 */
public class EditProfileFragment extends BaseFragment implements RegisterContractor.View {

    @BindView(R.id.iv)
    ImageView profilePic;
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
    @BindView(R.id.tilPincode)
    public TextInputLayout tilPincode;
    @BindView(R.id.etPincode)
    public TextInputEditText etPincode;
    /**
     * Coordinates as text, set from the loaded profile or the last place pick. Both stay null
     * until one of these supplies them, and they are sent in onClickGetStarted and saved in
     * setResult.
     */
    String lat;
    String lng;
    /**
     * Address text of the last place pick or the profile's location title, saved to preferences in
     * setResult; onClickGetStarted reads the field text into a local of the same name instead.
     */
    String location;
    /**
     * Place id of the last pick; setResult fills it from preferences while it is still null.
     */
    String placeId;
    /**
     * Kept so the onSubmit listener can dismiss the same sheet it came from.
     */
    private SheetPlaceSearch placeSearch;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching to parent; attaching is left to whoever takes the returned
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_edit_profile, parent, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, before the profile request, so getPresenterInterface
        // returns null until the view exists.
        registerPresenter =  new RegisterPresenter(this);
        registerPresenter.requestToGetProfileData();
        // Each of the four fields drops its error once edited; the mobile field never gets an
        // error in onClickGetStarted but is wired the same way.
        clearOnEdit(tilName, etName);
        clearOnEdit(tilMobile, etMobile);
        clearOnEdit(tilLocation, etLocation);
        clearOnEdit(tilPincode, etPincode);
    }


    // Hides the field's error as soon as the user starts editing it
    private void clearOnEdit(TextInputLayout til, EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before every change, so the first keystroke after an error hides it, and
                // the next setError turns the error display back on.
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

    @OnClick(R.id.btnRegister)
    public void onClickGetStarted() {
        // Checks run in field order and stop at the first failure, so only one field shows an
        // error and takes focus at a time; mobile is neither checked nor sent.
        String name = etName.getText().toString().trim();
        String location = etLocation.getText().toString().trim();
        String pincode = etPincode.getText().toString().trim();
        int minPin = ResourceUtils.getInt(R.integer.min_pincode);
        if (name.isEmpty()) {
            tilName.setError(getString(R.string.coco_register_empty_name));
            tilName.requestFocus();
            return;
        }
        if (location.isEmpty()) {
            tilLocation.setError(getString(R.string.coco_register_enter_location));
            tilLocation.requestFocus();
            return;
        }
        if (pincode.isEmpty()) {
            tilPincode.setError(ResourceUtils.getString(R.string.ppls_enter_pincode));
            tilPincode.requestFocus();
            return;
        }
        // Length counts characters. With a min_pincode of 6, for example, a five-character entry
        // such as 56001 fails here, and the message is formatted with 6.
        if (pincode.length() < minPin) {
            tilPincode.setError(ResourceUtils.getString(R.string.login_error_pin_min, minPin));
            tilPincode.requestFocus();
            return;
        }
        // The coordinates come from the lat and lng fields, set by profileDataResponse or the last
        // place pick, not from the typed location text.
        registerPresenter.requestToRegister(pincode,name, new Geometry(new Location(lat, lng)), location);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return registerPresenter;
    }

    @OnClick({R.id.tilLocation, R.id.etLocation})
    void onClick() {
        showLocationSearch();
    }


    @OnClick(R.id.tv_back_title)
    void onClickBack() {
        getLifecycleActivity().onBackPressed();
    }


    void showLocationSearch() {
        // A new sheet is built on each tap and kept in placeSearch so the listener can dismiss it.
        placeSearch = SheetPlaceSearch.newInstance((BaseActivity) getLifecycleActivity(), true, true, null, PreferenceUtils.getCocoLanguage());
        placeSearch.show(new SheetPlaceSearch.Listener() {
            @Override
            public void onSubmit(com.google.android.gms.maps.model.LatLng latLng, String address, com.teltanor.android.ui.dialog.placesearch.Address fetchedAddress, String placeID) {
                // The fields are updated before the text is set, so lat, lng, location and placeId
                // match the shown address once onSubmit returns.
                placeId = placeID;
                lat = String.valueOf(latLng.latitude);
                lng = String.valueOf(latLng.longitude);
                location = String.valueOf(address);
                placeSearch.dismiss();
                etLocation.setText(address);
                // Pincode is refilled from a reverse geocode run on an io thread, so any pincode the
                // user typed is replaced, with an empty string when none is found.
                Single.fromCallable(() -> getPinCode(latLng)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(etPincode::setText, Throwable::printStackTrace);
            }
        });
    }

    /**
     * Returns the postal code of the first reverse-geocoded address, or an empty string when there
     * is no result, the result has no postal code, or the lookup throws IOException.
     */
    String getPinCode(LatLng latLng) {
        Geocoder geocoder;
        List<android.location.Address> addresses;
        geocoder = new Geocoder(getLifecycleActivity(), Locale.getDefault());
        try {
            // getFromLocation may do network I/O, so onSubmit calls this off the UI thread.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1); // at most one result
            if (addresses.size() > 0) {
                if (addresses.get(0).getPostalCode() != null) {
                    return addresses.get(0).getPostalCode();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    SheetAvatar sheetAvatar;

    @OnClick({R.id.cl_click_image})
    void onClickImage() {
        // Either choice starts its request and then dismisses the sheet; the remove option does
        // nothing on this screen.
        sheetAvatar = SheetAvatar.newInstance((BaseActivity) getLifecycleActivity(), new SheetAvatar.Listener() {
            @Override
            public void onClickPick(boolean pickOpenCamera) {
                if (pickOpenCamera) {
                    dispatchTakePictureIntent();
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                    startActivityForResult(intent, REQUEST_CODE);
                }
                sheetAvatar.dismiss();
            }

            @Override
            public void onClickRemove() {

            }
        }, false);
        sheetAvatar.show();
    }


    /**
     * Request codes that onActivityResult matches to tell a camera thumbnail from a picked
     * document.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_CODE = 2;



    Uri uri;
    int REQ_CAM = 543;

    private void dispatchTakePictureIntent() {
        // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the result extras.
        // When no app can handle the intent, the exception is swallowed and the tap does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException ignored) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera returns a thumbnail bitmap, the document picker returns a content Uri
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Bitmap img = (Bitmap) extras.get("data");
            compress(img);
        }

        // Each branch needs RESULT_OK, so a canceled camera or picker leaves the avatar unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            compress(uri);
        }
    }

    /**
     * Loads the image through Glide at exactly 720x540 with center crop and re-encodes it as JPEG
     * at quality 75 into a cache file named by the current time in milliseconds, then uploads that
     * file. For example, a 1080x1080 photo is scaled to 720x720, then 90 rows are cut from the top
     * and 90 from the bottom.
     */
    void compress(Uri uri) {
        final File out = new File(BaseApplication.getContext().getCacheDir(), String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
        // Removes a leftover file with the same millisecond name so the write starts fresh.
        if (out.exists()) {
            out.delete();
        }
        Log.d("UUUU", uri.toString());
        GlideApp.with(BaseApplication.getContext())
                .asBitmap()
                .override(720, 540)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(uri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The whole bitmap is encoded in memory before the file is written. Any
                        // failure is only logged, and then no upload happens.
                        try {
                            out.createNewFile();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                            byte[] bitmapData = bos.toByteArray();
                            try (FileOutputStream fos = new FileOutputStream(out)) {
                                fos.write(bitmapData);
                                fos.flush();
                            }
                            updateAvatar(Uri.fromFile(out));
                        } catch (Exception e) {
                            Log.e("COMPRESS", e.getMessage(), e.fillInStackTrace());
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.e("COMPRESS", "cc");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e("COMPRESS", "ccd");
                    }

                });

    }

    /**
     * Same pipeline as compress(Uri) but for the camera thumbnail, which center crop scales up to
     * fill 720x540.
     */
    void compress(Bitmap bit) {
        final File out = new File(BaseApplication.getContext().getCacheDir(), String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
        if (out.exists()) {
            out.delete();
        }
        GlideApp.with(BaseApplication.getContext())
                .asBitmap()
                .override(720, 540)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(bit)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            out.createNewFile();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                            byte[] bitmapData = bos.toByteArray();
                            try (FileOutputStream fos = new FileOutputStream(out)) {
                                fos.write(bitmapData);
                                fos.flush();
                            }
                            updateAvatar(Uri.fromFile(out));
                        } catch (Exception e) {
                            Log.e("COMPRESS", e.getMessage(), e.fillInStackTrace());
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.e("COMPRESS", "cc");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e("COMPRESS", "ccd");
                    }

                });

    }

    @Override
    public void onUpdateSuccess(String img) {

        // Stores the avatar URL and marks the activity result OK, so the caller sees a change even
        // when this runs for the initial profile load.
        appRepository.setUserAvatar(img);
        getLifecycleActivity().setResult(Activity.RESULT_OK);

        // Shown circle-cropped with the default picture as placeholder, and neither read from nor
        // written to Glide's disk cache.
        GlideApp.with(BaseApplication.getContext())
                .load(img)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.profile_default_pic)
                .into(profilePic);
    }


    void updateAvatar(Uri uri) {
       // Hands the local cache file Uri to the presenter; the view shows the new image in
       // onUpdateSuccess.
       registerPresenter.requestUpdateAvatar(uri);
    }

    RegisterPresenter registerPresenter;

    @Override
    public void setResult(LoginResponse result) {
        // After a successful submit, the username, mobile, location title and pincode from the
        // response replace the form text.
        showToast(R.string.updated_successfully);
        PreferenceUtils.setProfileName(result.getUser().getUsername());
        etName.setText(result.getUser().getUsername());
        etMobile.setText(result.getUser().getMobile());
        etLocation.setText(result.getUser().getLocation_title());
        etPincode.setText(result.getUser().getPincode());
        // Falls back to the stored place id when no place was picked on this screen, so
        // setCocoAddress keeps that id.
        if (placeId==null){
            placeId = PreferenceUtils.getCocoPlaceId();
        }
        // Without coordinates (none loaded and no place picked) the stored location is kept.
        if (lat != null) {
            PreferenceUtils.setCocoLatitude(String.valueOf(lat));
            PreferenceUtils.setCocoLongitude(String.valueOf(lng));
            PreferenceUtils.setCocoAddress(String.valueOf(location), placeId, result.getUser().getPincode());
        }
    }

    @Override
    public void profileDataResponse(User user) {
        System.out.println("user:"+user);
        System.out.println("user2:"+user.getUsername());
        etName.setText(user.getUsername());
        etMobile.setText(user.getMobile());
        etLocation.setText(user.getLocation_title());
        etPincode.setText(user.getPincode());
        if (user.getLocation_lat_long() != null){
            lat = String.valueOf(user.getLocation_lat_long().getCoordinates()[0]);
            lng = String.valueOf(user.getLocation_lat_long().getCoordinates()[1]);
            location = String.valueOf(user.getLocation_title());
        }

       // Shows the stored avatar through the same path as an upload, which also sets the activity
       // result.
       onUpdateSuccess(user.getImage());
    }
}
