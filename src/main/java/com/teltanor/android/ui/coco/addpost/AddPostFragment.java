/*
 * Lets the user create a post, or edit one when a post id is passed, with post type, category,
 * subcategory, quantity, price, location, pincode, description and images. When editing, saving
 * stays off until the presenter hands the post to postDetailResponse, which builds the dropdowns
 * and fills the fields; a new post gets its dropdowns at once. Picked images are re-encoded as
 * JPEG files in the cache directory before joining imageUriList. onAddPost validates the fields
 * and passes a CreatePostRequest to AddpostPresenter, and postAddedSuccessfully returns the chosen
 * post type to the calling activity.
 */
package com.teltanor.android.ui.coco.addpost;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.GlideApp;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.custom.AutoSpinnerValue;
import com.teltanor.android.custom.EndCursorEt;
import com.teltanor.android.model.PostType;
import com.teltanor.android.model.coco.post.Measurement;
import com.teltanor.android.model.coco.post.create.CreatePostRequest;
import com.teltanor.android.model.coco.post.mypost.MyPost;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.model.home.Subcategory;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.addpost.adapter.AddPostImageAdapter;
import com.teltanor.android.ui.coco.addpost.adapter.ImageItem;
import com.teltanor.android.ui.coco.addpost.mvp.AddpostContractor;
import com.teltanor.android.ui.coco.addpost.mvp.AddpostPresenter;
import com.teltanor.android.ui.dialog.SheetAvatar;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class AddPostFragment extends BaseFragment implements AddpostContractor.View {

    /**
     * Result extra key under which postAddedSuccessfully returns the chosen post type's key.
     */
    public static final String RES_POST_TYPE = "res_postType";

    /**
     * Argument keys written by newInstance and read back in getBundleArguments and onViewCreated.
     */
    public static String POST_ID = "post_id";
    public static String POST_TYPE = "post_type";
    public static String ARG_LANG = "lang";


    /**
     * Request codes telling onActivityResult whether a result came from the camera or from the
     * document picker.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_CODE = 2;

    @BindView(R.id.tvBlocked)
    TextView tvBlocked;

    @BindView(R.id.tvInfoBuy)
    TextView tvInfoBuy;

    @BindView(R.id.et_post_type)
    AppCompatAutoCompleteTextView etPostType;

    @BindView(R.id.et_catgory)
    AppCompatAutoCompleteTextView etCategory;

    @BindView(R.id.et_sub_category)
    AppCompatAutoCompleteTextView etSubCategory;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_add_post)
    Button btnAddPost;

    @BindView(R.id.tilQuantity)
    TextInputLayout tilQuantity;

    @BindView(R.id.tilDescription)
    TextInputLayout tilDescription;

    @BindView(R.id.tilPrice)
    TextInputLayout tilPrice;

    @BindView(R.id.tilLocation)
    TextInputLayout tilLocation;

    @BindView(R.id.tilPincode)
    TextInputLayout tilPincode;

    @BindView(R.id.etQuantity)
    TextInputEditText etQuantity;

    @BindView(R.id.etDescription)
    TextInputEditText etDescription;

    @BindView(R.id.etLocation)
    TextInputEditText etLocation;

    @BindView(R.id.etPincode)
    TextInputEditText etPincode;

    @BindView(R.id.etPrice)
    EndCursorEt etPrice;

    @BindView(R.id.text_count)
    TextView tvDescriptionCount;

    @BindView(R.id.rv_image)
    RecyclerView postImagesRv;

    /**
     * Place id sent with the request; it comes from the saved preferences, the place search or the
     * loaded post.
     */
    String placesId = "";

    @BindView(R.id.rl_SubCategoryView)
    TextInputLayout rlSubCategory;


    /**
     * Images shown in the grid, both local cache files and server URLs; this list is changed in
     * place and the adapter is notified after each change.
     */
    List<ImageItem> imageUriList = new ArrayList<>();

    AddPostImageAdapter imageAdapter;
    /**
     * Empty for a new post and the post id when editing; it picks the title, whether the post is
     * loaded first, and whether post type and category can be tapped.
     */
    String id = "";
    SheetAvatar sheetAvatar;

    AddpostPresenter addpostPresenter;

    AutoSpinnerValue<PostType> asPostType;

    SelectedLang selectedLang;

    List<PostType> postTypeList;

    List<Category> categoryList;

    AutoSpinnerValue<Category> asCategory;
    AutoSpinnerValue<Subcategory> asSubcategory;
    SheetPlaceSearch placeSearch;

    /**
     * URLs of server images the user removed, sent with the request so the edit can drop them.
     */
    List<String> csvRemoveImages = new ArrayList<>();


    /**
     * Checked only when the image sheet is opened, so at 9 images one more can still be added.
     */
    int MAX_POST_IMAGE = 10;

    int REQ_CAM = 543;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_post, parent, false);
    }


    /**
     * Packs the post id, language and initial post type into the arguments bundle; onViewCreated
     * reads the language, and getBundleArguments reads the id.
     */
    public static AddPostFragment newInstance(String postid, SelectedLang selectedLang, String postType) {
        Bundle args = new Bundle();
        args.putString(POST_ID, postid);
        args.putString(POST_TYPE, postType);
        args.putSerializable(ARG_LANG, selectedLang);
        AddPostFragment fragment = new AddPostFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * With no bundle, id keeps its empty default and the screen acts as a new post.
     */
    void getBundleArguments(Bundle arg) {
        if (arg != null)
            id = arg.getString(POST_ID);

        tvTitle.setText(ResourceUtils.getString(id.isEmpty() ? R.string.coco_tab_add_post : R.string.coco_edit_post));

        // Only a new post is prefilled from the saved place, and only when a saved place id
        // exists; the saved coordinates are parsed as doubles into latLng.
        if (id.isEmpty() && !PreferenceUtils.getCocoPlaceId().isEmpty()) {
            etLocation.setText(PreferenceUtils.getCocoAddress());
            etPincode.setText(PreferenceUtils.getCocoPostalCode());
            latLng = new LatLng(Double.parseDouble(PreferenceUtils.getCoCoLatitude()), Double.parseDouble(PreferenceUtils.getCoCoLongitude()));
            placesId = PreferenceUtils.getCocoPlaceId();
        }
    }

    /**
     * Hooks each input so that an error set by onAddPost disappears as soon as the user edits that
     * field.
     */
    void tilClear() {
        clearOnEdit(tilQuantity, etQuantity);
        clearOnEdit(tilPrice, etPrice);
        clearOnEdit(tilPincode, etPincode);
        clearOnEdit(tilDescription, etDescription);
        clearOnEdit(tilLocation, etLocation);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported, as a toast for the
     * dropdowns or as an error on the field that is then focused; the request is built only when
     * all of them pass.
     */
    @OnClick(R.id.btn_add_post)
    void onAddPost() {

        String quantity = etQuantity.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String pincode = etPincode.getText().toString().trim();
        String location = etLocation.getText().toString().trim();
        String desc = etDescription.getText().toString().trim();
        int minPin = ResourceUtils.getInt(R.integer.min_pincode);

        if (asPostType.getSelectedValue() == null) {

            showToast(getString(R.string.pls_select_post_type, getString(R.string.sell_or_buy)));

            return;
        }
        else if (asCategory.getSelectedValue() == null) {

            showToast(getString(R.string.pls_select_category));

        } else if (!asCategory.getSelectedValue().getSubcategoryList().isEmpty() && asSubcategory.getSelectedValue() == null) {

            showToast(getString(R.string.pls_select_sub_category));

        } else if (quantity.isEmpty()) {

            tilQuantity.setError(getString(R.string.coco_quantity_error));
            tilQuantity.requestFocus();

        } else if (etToLong(etQuantity) < 1) {
            tilQuantity.setError(getString(R.string.coco_quantity_error));
            tilQuantity.requestFocus();

        } else if (price.isEmpty()) {

            tilPrice.setError(getString(R.string.coco_price_error));
            tilPrice.requestFocus();

        } else if (etToFloat(etPrice) <= 0) {
            tilPrice.setError(getString(R.string.coco_price_error));
            tilPrice.requestFocus();

        } else if (location.isEmpty()) {

            tilLocation.setError(getString(R.string.coco_register_enter_location));
            tilLocation.requestFocus();

        } else if (pincode.length() < minPin) {

            tilPincode.setError(ResourceUtils.getString(R.string.login_error_pin_min, minPin));
            tilPincode.requestFocus();

        } else if (desc.isEmpty()) {

            tilDescription.setError(getString(R.string.coco_description_error));
            tilDescription.requestFocus();

        } else {

            final PostType postType = asPostType.getSelectedValue();
            Category category = asCategory.getSelectedValue();


            CreatePostRequest createPostRequest;

            // The price goes through Double, so "12" is sent as "12.0" and "12.50" as "12.5"; the
            // coordinates are turned into strings by concatenation.
            createPostRequest = new CreatePostRequest(id,
                    category.getKey(),
                    category.getSubcategoryList().isEmpty() ? "" : asSubcategory.getSelectedValue().getKey(),
                    quantity,
                    String.valueOf(Double.valueOf(price)),
                    placesId,
                    location,
                    pincode,
                    desc,
                    imageUriList,
                    csvRemoveImages,
                    postType.key,
                    latLng.latitude + "",
                    latLng.longitude + ""
            );

            addpostPresenter.requestToAddPost(createPostRequest);
        }
    }

    /**
     * Empty or unparsable text gives 0.
     */
    float etToFloat(EditText editText) {
        float f = 0;
        try {
            String s = editText.getText().toString().trim();
            f = Float.parseFloat(s.isEmpty() ? "0" : s);
        } catch (NumberFormatException nfe) {
        }
        return f;
    }

    /**
     * Same as etToFloat but for whole numbers: empty text, or text such as "3.5" that
     * Long.parseLong rejects, gives 0.
     */
    long etToLong(EditText editText) {
        long l = 0;
        try {
            String s = editText.getText().toString().trim();
            l = Long.parseLong(s.isEmpty() ? "0" : s);
        } catch (NumberFormatException nfe) {
        }
        return l;
    }

    /**
     * Joins the language's measurement values with "/", e.g. "kg" and "ton" give "kg/ton"; an
     * empty list gives an empty string.
     */
    String getMeasurement() {
        String str = "", separator = "";
        for (Measurement measurement : selectedLang.getMeasurementList()) {
            str += separator + measurement.getKeymeasurement_value();
            separator = "/";
        }
        return str;
    }

    /**
     * The back arrow and the finishing click on the title apply only when the host activity is not
     * MainActivity.
     */
    boolean isShowBack() {
        return ((getLifecycleActivity() instanceof MainActivity)) ? false : true;
    }

    @OnClick(R.id.tv_title)
    public void onClickTitle() {
        getLifecycleActivity().finish();
    }


    LatLng latLng = null;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle.setClickable(isShowBack());
        int d = isShowBack() ? R.drawable.coco_arrow_back : 0;
        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(d, 0, 0, 0);

        // The language has to be read before getMeasurement is called below, and
        // getBundleArguments has to set id before the edit check.
        selectedLang = (SelectedLang) getArguments().getSerializable(ARG_LANG);

        getBundleArguments(getArguments());

        tilClear();

        // The presenter is created before requestToGetMyPost uses it.
        addpostPresenter = new AddpostPresenter(this);

        postTypeList = PostType.getList();

        categoryList = BaseApplication.getCategoryList();

        if (categoryList == null)
            categoryList = new ArrayList<>();

        // This hint holds until a category or subcategory with a measurement is chosen in initCat.
        if (getMeasurement() != null)
            tilQuantity.setHint(ResourceUtils.getString(R.string.coco_measurement, getMeasurement()));


        // When editing, the spinners are built in postDetailResponse once the post has loaded;
        // until then asPostType and asCategory remain null and saving is off.
        if (!id.isEmpty()) {
            btnAddPost.setEnabled(false);
            addpostPresenter.requestToGetMyPost(id);
        } else
            initCat("", "", getArguments().getString(POST_TYPE,""));


        // The adapter reports removals by position and removeImage updates both the list and the
        // adapter.
        imageAdapter = new AddPostImageAdapter(position -> {
            removeImage(position);
        }, imageUriList);

        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 3);
        postImagesRv.setLayoutManager(layoutManager);
        postImagesRv.setAdapter(imageAdapter);

        // Price has to pass both filters: doubleRange keeps the value in [1, maxPrice] and
        // DecimalDigitsInputFilter limits the digits. With maxPrice 100000 the digit limit is 6 +
        // 1 = 7 before the point and 2 after it.
        long maxPrice = RemoteConfig.getMaxPriceValue();
        etPrice.setFilters(new InputFilter[]{doubleRange(1, maxPrice), new DecimalDigitsInputFilter(String.valueOf(maxPrice).length() + 1, 2)});

        // Quantity is limited to whole numbers from 1 to the remote maximum.
        etQuantity.setFilters(new InputFilter[]{longRange(1, RemoteConfig.getMaxMeasurementValue())});


    }

    private InputFilter inRange(int inputMin, int inputMax) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    int input = Integer.parseInt(dest.toString() + source.toString());
                    if (input >= inputMin && input <= inputMax)
                        return null;
                    return "";
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    return null;
                }
            }
        };
    }


    /**
     * The candidate is the old text with the new characters added at its end. A first "0" gives 0,
     * below 1, and is rejected. A lone "." does not parse, so it is accepted, but ".5" is then
     * rejected as 0.5. Deleting passes an empty source, so the old, in-range text is checked again
     * and accepted.
     */
    private InputFilter doubleRange(double inputMin, double inputMax) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    double input = Double.parseDouble(dest.toString() + source.toString());
                    if (!(input < inputMin) && !(input > inputMax)) {
                        // the maximum is accepted only without a decimal part
                        if (input == inputMax && (dest.toString() + source.toString()).contains(".")) {
                            return "";
                        }
                        return null;
                    }
                    return "";
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Rejection returns the text being replaced, so an insertion (empty range) gets an empty
     * result and a replacement puts the old characters back. With a maximum of 500, typing "0"
     * after "50" gives "500" and is kept, and another "0" giving "5000" is dropped.
     */
    private InputFilter longRange(long inputMin, long inputMax) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Unlike the price field, the quantity field's caret moves, so the candidate is
                    // the text as it would read after this edit; a value outside
                    // [inputMin, inputMax] leaves the field as it was.
                    String text = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                    long input = Long.parseLong(text);
                    if (input >= inputMin && input <= inputMax) {

                        if (input == inputMax && (dest.toString() + source.toString()).contains(".")) {
                            return "";
                        }

                        return null;
                    }
                    return dest.subSequence(dstart, dend).toString();
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    return null;
                }
            }
        };
    }


    /**
     * Called with empty category keys and the argument's post type for a new post, and with the
     * loaded post's keys when editing. Each category selection replaces the subcategory dropdown
     * with one for that category's subcategories, or for an empty list when the selection is
     * cleared.
     */
    void initCat(String category, String subCategory, String type) {

        asPostType = new AutoSpinnerValue<>(etPostType, postTypeList, val -> val.key, (position, val) -> {
            // The info line is hidden while no post type is chosen; the "sell" key gets the sell
            // text and any other key the buy text.
            tvInfoBuy.setVisibility(val == null ? GONE : VISIBLE);

            if (val != null)
                tvInfoBuy.setText(getString(val.key.equals("sell") ? R.string.add_post_info_sell : R.string.add_post_info_buy));
        }, type, true, "", R.layout.simple_dropdown_item_1line);

        asCategory = new AutoSpinnerValue<>(etCategory, categoryList, val -> val.getKey(), (position, val) -> {

            List<Subcategory> subcategory = new ArrayList<>();

            if (val != null) {

                subcategory = val.getSubcategoryList();

                // The category's measurement goes into the quantity hint; a subcategory with a
                // non-null measurement then overrides it.
                tilQuantity.setHint(getString(R.string.coco_quantity_inkgs, val.getKeymeasurement_value()));
            }

            // With no subcategories the field is hidden, which matches onAddPost not requiring
            // one.
            rlSubCategory.setVisibility(subcategory.isEmpty() ? GONE : VISIBLE);

            asSubcategory = new AutoSpinnerValue<>(etSubCategory, subcategory, val1 -> val1.getKey(), (position1, val1) -> {
                if (val1 != null && val1.getKeymeasurement_value() != null) {
                    tilQuantity.setHint(getString(R.string.coco_quantity_inkgs, val1.getKeymeasurement_value()));
                }
            }, subCategory, true, getString(R.string.category_dependancy), R.layout.simple_dropdown_item_1line);

        }, category, true, "", R.layout.simple_dropdown_item_1line);

        // Post type and category can be tapped only for a new post.
        boolean clickable = id.isEmpty() ? true : false;

        etPostType.setClickable(clickable);
        etCategory.setClickable(clickable);
    }


    /**
     * A server image, one that is not local, is recorded in csvRemoveImages before leaving the
     * list; a local cache image is just dropped.
     */
    void removeImage(int pos) {
        ImageItem item = imageUriList.get(pos);
        if (!item.isLocal())
            csvRemoveImages.add(item.getUrl());
        imageUriList.remove(item);
        imageAdapter.notifyItemRemoved(pos);
    }

    private void clearOnEdit(TextInputLayout til, @NonNull EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every change, so the first keystroke after a failed check removes
                // the error.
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

    @OnTextChanged(value = R.id.etDescription, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onDoTextChanged(CharSequence text) {
        // Shows the count against a fixed 1000, e.g. 42 characters read "42/1000"; this method
        // sets no limit itself.
        final int length = text.toString().length();
        tvDescriptionCount.setText(String.format("%d%s%s", length, "/", "1000"));
    }


    @OnClick(R.id.rlAddPost)
    void rlAddPost() {

        // The sheet is kept in a field because its own listener dismisses it after a pick.
        if (imageUriList.size() < MAX_POST_IMAGE) {

            sheetAvatar = SheetAvatar.newInstance((BaseActivity) getLifecycleActivity(), new SheetAvatar.Listener() {
                @Override
                public void onClickPick(boolean isCamera) {

                    if (isCamera) {
                        dispatchTakePictureIntent();
                    } else {
                        openPicker();
                    }

                    sheetAvatar.dismiss();
                }

                @Override
                public void onClickRemove() {
                }
            }, false);

            sheetAvatar.show();

        } else {
            showToast(R.string.max_image_err);
        }

    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Without an output extra the camera returns only a small bitmap in the "data" extra, which
     * onActivityResult reads; when no camera app exists, nothing happens.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
        }

    }

    /**
     * Cancelled results are ignored; a camera bitmap and a picked Uri both go through compress
     * before reaching the list.
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {

        super.onActivityResult(request, result, data);

        if (request == REQUEST_IMAGE_CAPTURE && result == RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            compress(bitmap);
        }

        if (request == REQUEST_CODE && result == RESULT_OK) {

            // A picker result without a Uri reopens the picker and asks the user for a different
            // one.
            if (data.getData() != null) {
                compress(data.getData());
            } else {

                openPicker();
                showToast("Use Different Picker");
            }
        }

    }


    /**
     * Names a cache file after the current time in milliseconds, lets Glide decode the Uri scaled
     * and center-cropped to 720x540 without disk caching, then writes it as JPEG at quality 75.
     * The load is asynchronous, and only a successful write calls updateAvatar, so a failed load
     * or write is just logged and no image is added.
     */
    void compress(Uri uri) {
        File file = new File(BaseApplication.getContext().getCacheDir(), String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
        if (file.exists())
            file.delete();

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

                        try {
                            file.createNewFile();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                            byte[] bitmapData = bos.toByteArray();

                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bitmapData);

                                fos.flush();
                            }

                            updateAvatar(Uri.fromFile(file));

                        } catch (Exception e) {
                            Log.e("COMPRESS", e.getMessage(), e.fillInStackTrace());
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e("COMPRESS", "ccd");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.e("COMPRESS", "cc");
                    }

                });
    }

    /**
     * Same pipeline as compress(Uri), fed with the camera bitmap instead of a Uri.
     */
    void compress(Bitmap bm) {
        File file = new File(BaseApplication.getContext().getCacheDir(), String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
        if (file.exists())
            file.delete();


        GlideApp.with(BaseApplication.getContext())
                .asBitmap()
                .override(720, 540)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(bm)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        try {
                            file.createNewFile();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                            byte[] bitmapData = bos.toByteArray();


                            // write the bytes in file
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bitmapData);

                                fos.flush();
                            }

                            updateAvatar(Uri.fromFile(file));

                        } catch (Exception e) {
                            Log.e("COMPRESS", e.getMessage(), e.fillInStackTrace());
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e("COMPRESS", "ccd");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.e("COMPRESS", "cc");
                    }

                });

    }


    /**
     * Adds a local image after a successful compress and refreshes the whole grid.
     */
    void updateAvatar(Uri imgUri) {
        imageUriList.add(new ImageItem(imgUri));
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    public PresenterInterface getPresenterInterface() {
        return addpostPresenter;
    }

    @OnClick({R.id.etLocation, R.id.tilLocation})
    void onClick() {
        showLocationSearch();

    }

    void showLocationSearch() {


        // Also passes this fragment to the sheet through setAddPostFragment.
        placeSearch = SheetPlaceSearch.newInstance((BaseActivity) getLifecycleActivity(), true, true, null, "en");
        placeSearch.setAddPostFragment(this);
        // The chosen place replaces the name, the coordinates and the place id, and the pincode is
        // looked up from the coordinates on an io thread and filled in when it arrives.
        placeSearch.show((latLng, googleMapName, googleMapAddress, id) -> {
            placeSearch.dismiss();

            etLocation.setText(googleMapName);
            Single.fromCallable(() -> getPinCode(latLng)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(etPincode::setText, Throwable::printStackTrace);
            this.latLng = latLng;
            placesId = id;

        });
    }

    /**
     * Runs on the io scheduler because Geocoder blocks; the first result's postal code is
     * returned, or an empty string when there is no result, no postal code or an IOException.
     */
    String getPinCode(LatLng latLng) {
        Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
        try {
            List<Address> addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses.size() > 0 && addresses.get(0).getPostalCode() != null) {
                return addresses.get(0).getPostalCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the chosen post type's key to the calling activity with RESULT_OK and closes it.
     */
    @Override
    public void postAddedSuccessfully(String msg) {
        showToast(msg);

        Intent intent = new Intent();
        intent.putExtra(RES_POST_TYPE, asPostType.getSelectedValue().key);
        getLifecycleActivity().setResult(Activity.RESULT_OK, intent);

        getLifecycleActivity().finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * A null response leaves the screen as it is, with saving still disabled. Otherwise the
     * dropdowns are built with the post's keys and the fields are filled; the first coordinate is
     * used as latitude and the second as longitude.
     */
    @Override
    public void postDetailResponse(MyPostResponse myPostResponse) {

        if (myPostResponse != null) {
            MyPost myPost = myPostResponse.getMyPost();

            initCat(myPost.getProduct(), myPost.getProductType(), myPost.getPostType());

            etQuantity.setText(String.valueOf(myPost.getQuantity()));
            etPrice.setText(String.valueOf(myPost.getPrice()));
            etLocation.setText(myPost.getPlaceTitle());
            etPincode.setText(myPost.getPincode());
            etDescription.setText(myPost.getDescription());
            placesId = myPost.getPlaceId();

            List<Double> cordList = myPost.getLocation().getCoordinates();

            Double latitude = cordList.get(0);
            Double longitude = cordList.get(1);
            latLng = new LatLng(latitude, longitude);

            tvBlocked.setVisibility(myPost.isIs_blocked() ? VISIBLE : GONE);

            // A blocked post shows the notice and keeps saving disabled with a gray tint;
            // otherwise the button is enabled and the tint is cleared.
            btnAddPost.setEnabled(!myPost.isIs_blocked());

            if (myPost.isIs_blocked())
                btnAddPost.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else
                btnAddPost.getBackground().setColorFilter(null);

            // Server images are added as URL items after any existing entries, so the range
            // notification starts at size minus the number added.
            List<String> imgs = myPost.getImages();
            for (String img : imgs) {
                imageUriList.add(new ImageItem(img));
            }

            if (!imgs.isEmpty())
                imageAdapter.notifyItemRangeInserted(imageUriList.size() - imgs.size(), imgs.size());

        }
    }

    OnPauseListener listener;

    interface OnPauseListener {
        void onPause();
    }

    /**
     * The regex is checked against the text before the edit, so each quantifier allows one more
     * character: with digitsAfterZero 2, "12.5" matches and accepts one more digit, while "12.53"
     * no longer matches and refuses any further input.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contains(".")) { // check if a "." is entered

                String oldString = dest.toString();
                // Counts the points already present; a second one is refused before the pattern is
                // checked.
                int periodsCount = oldString.length() - oldString.replaceAll("\\.", "").length(); // count how many periods are already in the text

                if (periodsCount == 1) { // a second "." would be entered, return empty string
                    return "";
                }
            }
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

}
