/*
 * Runs a bottom sheet for choosing a place, either by typing a search, picking a recent or saved
 * place, or going to the map screen. Queries of two or more characters reach Places autocomplete,
 * limited to country IN, through SearchRequestHandler, and the matches fill a shared list behind
 * PlaceSearchAdapter. Picking a prediction or a recent place fetches its details, records it in
 * DatabaseHelper and passes coordinates, description and place id to the Listener through
 * onSubmit. Saved addresses come from PlaceSearchPresenter and can be edited on the map or
 * deleted. Settings travel as an Arg serialized to JSON in the arguments bundle.
 */
package com.teltanor.android.ui.dialog.placesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseSheetFragment;
import com.teltanor.android.custom.DisallowInterceptView;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.ui.coco.addpost.AddPostFragment;
import com.teltanor.android.ui.dialog.placesearch.adapter.PlaceSearchAdapter;
import com.teltanor.android.ui.dialog.placesearch.mvp.PlaceSearchContractor;
import com.teltanor.android.ui.dialog.placesearch.mvp.PlaceSearchPresenter;
import com.teltanor.android.ui.dialog.placesearch.savedplaces.DatabaseHelper;
import com.teltanor.android.ui.dialog.placesearch.savedplaces.RecentPlaces;
import com.teltanor.android.ui.map.MapActivity;
import com.teltanor.android.ui.memory.Location;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.teltanor.android.util.SearchRequestHandler;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the presenter's view, receiving address lists and delete results, and as the
 * click target for autocomplete rows.
 */
public class SheetPlaceSearch extends BaseSheetFragment implements
        PlaceSearchContractor.View,
        PlaceSearchAdapter.PlaceItemClickListener {

    @BindView(R.id.search_bar)
    public ProgressBar searchBar;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;
    @BindView(R.id.btnCurrentLocation)
    Button btnCurrentLocation;
    @BindView(R.id.llContent)
    DisallowInterceptView llContent;
    @BindView(R.id.rvSavedAddress)
    public RecyclerView rvSavedAddress;
    @BindView(R.id.llSavedAddress)
    public LinearLayout llSavedAddress;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btnClear)
    ImageButton btnClear;
    @BindView(R.id.llCurrentLocation)
    public LinearLayout llCurrentLocation;
    @BindView(R.id.llRecentLocation)
    public LinearLayout llRecentLocation;
    @BindView(R.id.ll_search)
    public LinearLayout cvCardSearch;

    @BindView(R.id.rvRecentLocation)
    public RecyclerView rvRecentLocation;

    @BindView(R.id.ll_place_search)
    public LinearLayout llPlaceSearch;
    @BindView(R.id.view)
    View touchArea;
    @BindView(R.id.tv_using_gps)
    TextView tvUsingGps;
    BaseActivity activity;
    boolean isBackAndCloseVisible = true;
    static final String ARG = "ARG";
    private PlaceSearchPresenter presenter;
    /**
     * Backing list shared by reference with PlaceSearchAdapter; it is always cleared and refilled
     * in place, never replaced, so the adapter sees current results.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();

    Listener listener;
    String COLON = ":";

    AddPostFragment addPostFragment = null;

    /**
     * Recent places read from the database in onViewCreated; RecentAdapter shows at most the first
     * five.
     */
    List<RecentPlaces> places = new ArrayList<>();
    public static String PLACE_DATA = "PLACE_DATA";
    public static String PLACE_ERROR = "PLACE_ERROR";
    public static String PLACE_ERROR_CODE = "PLACE_ERROR_CODE";
    /**
     * One session token for the sheet's lifetime, attached to every autocomplete request.
     */
    AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
    PlaceSearchAdapter adapter;
    PlacesClient placesClient;
    /**
     * Each query of two or more characters is handed to this handler as a callback that builds and
     * sends the request, rather than being sent directly.
     */
    SearchRequestHandler searchRequestHandler = new SearchRequestHandler();
    /**
     * Saved addresses shown by SavedAdapter; showAddressList refills it and removeAddress shrinks
     * it.
     */
    List<Address> addressList = new ArrayList<>();
    SavedAdapter savedAdapter;

    private DatabaseHelper db;
    /**
     * Index of the address whose delete is pending; it is set in the popup's delete action and
     * read by removeAddress when the presenter confirms.
     */
    int deletePosition;

    /**
     * The back/close flag is true only when the stored CoCo latitude preference is non-empty, and
     * the title depends on withLocation. The three nulls fill the left and right button labels and
     * the image URL.
     */
    public static SheetPlaceSearch newInstance(BaseActivity activity, boolean withAddress, boolean withLocation, LatLng defaultLatLng, String languageCode) {
        SheetPlaceSearch sheet = new SheetPlaceSearch();
        sheet.setActivity(activity);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        Arg arg = new Arg(!PreferenceUtils.getCoCoLatitude().isEmpty(), R.layout.dialog_place_search,
                activity.getString(withLocation ? R.string.place_title : R.string.place_title_address), null, null, null, withAddress, withLocation, defaultLatLng, languageCode);
        bundle.putString(ARG, gson.toJson(arg));
        sheet.setArguments(bundle);
        return sheet;
    }

    /**
     * Deserializes a new Arg from the bundle on every call, so changes made to a returned Arg are
     * not kept.
     */
    @Override
    public Arg getArg() {
        Gson gson = new Gson();
        return gson.fromJson(getArguments().getString(ARG), Arg.class);
    }

    /**
     * withAddress selects saved-address mode, withLocation shows the search card and location
     * controls, defaultLatLng is handed to the map screen, and lang sets the Places locale and is
     * stored with each recent place.
     */
    public static class Arg extends BaseSheetFragment.Arg implements Serializable {
        boolean withAddress;
        boolean withLocation;
        LatLng defaultLatLng;
        String lang;

        public Arg(boolean isBackAndCloseVisible, int layoutId, String title, String btnLeft, String btnRight,
                   String imageUrl, boolean withAddress, boolean withLocation, LatLng defaultLatLng, String lang) {
            super(isBackAndCloseVisible, layoutId, title, btnLeft, btnRight, imageUrl);
            this.withAddress = withAddress;
            this.withLocation = withLocation;
            this.defaultLatLng = defaultLatLng;
            this.lang = lang;
        }
    }

    /**
     * Clearing the text fires onAfterTextChanged with an empty query, which empties the
     * predictions and restores the mode set by withAddress.
     */
    @OnClick(R.id.btnClear)
    public void onClickClear() {
        et.setText("");
        et.clearFocus();

    }

    @OnClick(R.id.iv_back)
    void onclickBack() {
        dismiss();
    }

    /**
     * A touch on touchArea hides the keyboard; returning false leaves the touch unconsumed. The
     * keyboard opens at once only in location mode, where the search field is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHeightPercent();
        touchArea.setOnTouchListener((view1, motionEvent) -> {
            hideKeyboard();
            return false;
        });
        if (getArg().withLocation) {
            showKeyboard(et);
        }
        return view;
    }

    public void setAddPostFragment(AddPostFragment addPostFragment) {
        this.addPostFragment = addPostFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new PlaceSearchPresenter(this);
        Locale locale = new Locale.Builder().setLanguage(getArg().lang).build();
        // Must run before any text change reaches onAfterTextChanged, which calls
        // notifyDataSetChanged on adapter.
        setRecyclerView();
        // Places must be initialized with the key and the locale from Arg.lang before createClient
        // is called.
        Places.initialize(getContext(), PreferenceUtils.getMapKey(), locale);
        this.placesClient = Places.createClient(getContext());
        if (et != null) {
            et.setText("");
        }

        // Recent places are read only here, so places inserted later by onPlaceClick or openMap
        // show up only when the view is created again.
        db = new DatabaseHelper(baseActivity);
        places.clear();
        places.addAll(db.getAllRecentPlaces());
        System.out.println("placesSize:" + db.getAllRecentPlaces().size() + places.size());
        rvRecentLocation.setAdapter(new RecentAdapter());
        // The saved list starts empty and is filled by showAddressList when the presenter delivers
        // results.
        addressList.clear();
        rvSavedAddress.setAdapter(savedAdapter = new SavedAdapter());
        showAddress(getArg().withAddress);
        // withLocation shows or hides the search card, the current-location button and the recent
        // section together.
        int visibility = getArg().withLocation ? View.VISIBLE : View.GONE;
        cvCardSearch.setVisibility(visibility);
        btnCurrentLocation.setVisibility(visibility);
        llRecentLocation.setVisibility(visibility);
    }

    /**
     * true shows the saved-address content and the current-location row and hides the prediction
     * list and clear button; false does the reverse. The add-address button depends only on login
     * state.
     */
    void showAddress(boolean withAddress) {
        recyclerView.setVisibility(withAddress ? View.GONE : View.VISIBLE);
        btnClear.setVisibility(withAddress ? View.GONE : View.VISIBLE);
        llContent.setVisibility(withAddress ? View.VISIBLE : View.GONE);
        llCurrentLocation.setVisibility(withAddress ? View.VISIBLE : View.GONE);
        btnAddAddress.setVisibility(appRepository.isLoggedIn() ? View.VISIBLE : View.GONE);
        btnAddAddress.setVisibility(appRepository.isLoggedIn() ? View.VISIBLE : View.GONE);
    }


    /**
     * A query that is empty after trimming clears predictions and returns to the Arg mode. A
     * one-character query switches to prediction mode but binds an empty list without calling
     * Places. Two or more characters queue a request, so "a" shows nothing and "ab" sends a
     * search.
     */
    @OnTextChanged(value = R.id.et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChanged(CharSequence text) {
        String query = text.toString().trim();
        if (query.length() == 0) {
            predictions.clear();
            adapter.notifyDataSetChanged();
            showAddress(getArg().withAddress);
        } else {
            showAddress(false);
            if (query.length() < 2) {
                bindResult(new ArrayList<AutocompletePrediction>());
            } else {
                // query is captured as it was at this change; the callback's null return carries
                // no data.
                searchRequestHandler.putRequest(() -> {
                    FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(token)
                            .setQuery(query)
                            .setCountry("IN");
                    showSearchProgress();
                    // Success replaces the predictions, failure clears them and shows a toast, and
                    // both paths hide the progress bar.
                    placesClient.findAutocompletePredictions(builder.build())
                            .addOnSuccessListener(findAutocompletePredictionsResponse -> {
                                hideSearchProgress();
                                bindResult(findAutocompletePredictionsResponse.getAutocompletePredictions());
                            })
                            .addOnFailureListener(e -> {
                                hideSearchProgress();
                                showPlaceResultError(e.getMessage());
                            });
                    return null;
                });
            }
        }
    }

    /**
     * Copies into the shared list instead of swapping the reference, because the adapter holds
     * predictions.
     */
    public void bindResult(List<AutocompletePrediction> data) {
        predictions.clear();
        predictions.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The raw message goes only to the log; the user sees a fixed not-found string.
     */
    public void showPlaceResultError(String message) {
        predictions.clear();
        adapter.notifyDataSetChanged();
        showToast(baseActivity.getString(R.string.place_not_found_error));
        Log.e("ErrorMessage", message);
    }

    /**
     * Replaces the saved list, then tells the adapter how many items loaded.
     */
    @Override
    public void showAddressList(List<Address> data) {
        hideLoadingView();
        addressList.clear();
        addressList.addAll(data);
        savedAdapter.onLoadFinished(data.size());
    }

    /**
     * The listener must be set before showing; without one, any choice simply dismisses the sheet.
     */
    public void show(Listener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    /**
     * The adapter wraps predictions by reference and reports row clicks back to onPlaceClick.
     */
    private void setRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new PlaceSearchAdapter(predictions);
        adapter.setPlaceItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles both autocomplete rows and recent rows. On success the place's address and id are
     * stored as a recent place under the current language, and onSubmit gets the clicked
     * description with no Address. Only an ApiException produces a log entry and a toast; any
     * failure hides the loading view.
     */
    @Override
    public void onPlaceClick(String description, String placeId) {
        // Clearing the text first also empties the prediction list through onAfterTextChanged.
        et.setText("");
        et.clearFocus();
        showLoadingView();

        final List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, fields).build();
        placesClient.fetchPlace(request).addOnSuccessListener((task) -> {
            Place place = task.getPlace();
            Intent intent = new Intent();
            intent.putExtra(PLACE_DATA, place);
            db.insertRecentPlace(getArg().lang, place.getAddress(), placeId);
            onSubmit(place.getLatLng(), description, null, place.getId());
            hideLoadingView();
            hideKeyboard();
        }).addOnFailureListener((exception) -> {
            hideLoadingView();
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                int statusCode = apiException.getStatusCode();
                hideKeyboard();
                Log.e(ResourceUtils.getString(R.string.place_not_found_error), exception.getMessage());
                Intent intent = new Intent();
                intent.putExtra(PLACE_ERROR, baseActivity.getString(R.string.place_not_found_error) + COLON + exception.getMessage());
                intent.putExtra(PLACE_ERROR_CODE, statusCode);
                showToast(baseActivity.getString(R.string.place_not_found_error));
            }
        });
    }

    public void showSearchProgress() {
        if (searchBar != null)
            searchBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so the rows below do not shift.
     */
    public void hideSearchProgress() {
        if (searchBar != null)
            searchBar.setVisibility(View.INVISIBLE);
    }

    /**
     * All three views open the map; only btnAddAddress opens it in add-address mode, while the
     * current-location button and row use location mode.
     */
    @OnClick({R.id.btnCurrentLocation, R.id.btnAddAddress, R.id.llCurrentLocation})
    public void onClickAbove(View view) {
        openMap(null, null, view.getId() == R.id.btnAddAddress);
    }


    /**
     * Request code shared by every map launch from this sheet.
     */
    int REQ_SEARCH = 1001;

    /**
     * On RESULT_OK the returned Location is submitted; it is also saved as a recent place only in
     * location mode and only when it carries a place id. Any other result code does nothing.
     */
    void openMap(LatLng latLng, Address address, boolean withAddress) {
        changeActivityForResult(MapActivity.createIntent(getContext(), withAddress ? MapActivity.OPEN_ADD_ADDRESS : MapActivity.OPEN_LOCATION, latLng, address, getArg().defaultLatLng), REQ_SEARCH, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                Location location = (Location) data.getSerializableExtra(MapActivity.RES_LOCATION);
                if (!withAddress && location.getPlaceId() != null) {
                    db.insertRecentPlace(getArg().lang, location.getLocation(), String.valueOf(location.getPlaceId()));
                }
                onSubmit(location.getLatLng(), location.getLocation(), location.getAddress(), location.getPlaceId());
            }
        });
    }

    /**
     * Runs after the presenter confirms the delete and uses the deletePosition captured when
     * Delete was chosen.
     */
    @Override
    public void removeAddress() {
        addressList.remove(deletePosition);
        savedAdapter.notifyItemRemoved(deletePosition);
    }

    /**
     * Recent rows go back through onPlaceClick, so a recent pick is fetched again and recorded
     * again, like a fresh prediction.
     */
    public class RecentItem extends MyAdapter.ItemViewHolder {
        @BindView(R.id.tv_description)
        public TextView tvDescription;
        RecentPlaces recentPlace;

        public RecentItem(MyAdapter adapter) {
            super(adapter, R.layout.item_place_recent);
        }

        @Override
        public void update(int position) {
            super.update(position);
            // position indexes places directly, which holds because the item count never exceeds
            // places.size().
            recentPlace = places.get(position);
            tvDescription.setText(recentPlace.getAddress());

        }

        @OnClick(R.id.llLayout)
        public void onClickLayout() {
            SheetPlaceSearch.this.onPlaceClick(recentPlace.getAddress(), recentPlace.getPlaceId());
        }
    }

    public class RecentAdapter extends MyAdapter<RecentItem> {
        public RecentAdapter() {
            // No load listener: recent places are already in memory.
            super(null);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        @Override
        public boolean isNoItemEnabled() {
            return true;
        }

        @Override
        public RecentItem onCreateHolder(int viewType) {
            return new RecentItem(this);
        }

        /**
         * Also hides the recent section as a side effect when it is empty. At most five rows are
         * shown, so seven stored places give five rows.
         */
        @Override
        public int _getItemCount() {
            System.out.println("placesSize:" + places.size());
            llRecentLocation.setVisibility(places.size() == 0 ? View.GONE : View.VISIBLE);
            return Math.min(places.size(), 5);
        }
    }

    /**
     * With a listener, dismissing is left to it; only with none does the sheet dismiss itself.
     */
    private void onSubmit(LatLng latLng, String location, Address address, String placeId) {
        if (listener != null)
            listener.onSubmit(latLng, location, address, placeId);
        else {
            dismiss();
        }
    }

    public class SavedItem extends MyAdapter.ItemViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_description)
        public TextView tvDescription;
        @BindView(R.id.ivType)
        public ImageView ivType;
        @BindView(R.id.ibPopup)
        public ImageButton ibPopup;
        Address address;


        public SavedItem(MyAdapter adapter) {
            super(adapter, R.layout.item_saved_address);
        }

        @Override
        public void update(int position) {
            super.update(position);
            address = addressList.get(position);
            tvTitle.setText(address.getAddressType());
            tvDescription.setText(address.getShLocation());
            ivType.setImageResource(address.getTypeIcon());
        }

        @OnClick(R.id.llLayout)
        public void onClickLayout() {
            // Saved addresses submit directly without a Places lookup, passing the Address itself
            // and a null place id.
            SheetPlaceSearch.this.onSubmit(address.getLatLng(), address.getShLocation(), address, null);
        }

        /**
         * Edit reopens the map in add-address mode, seeded with this address's position. Delete
         * finds the index from the bound Address, asks the presenter to delete by its id, and
         * leaves the list removal to removeAddress.
         */
        @OnClick({R.id.ibPopup})
        public void onClickPopup() {
            PopupMenu menu = new PopupMenu(SheetPlaceSearch.this.getContext(), ibPopup);
            menu.getMenuInflater().inflate(R.menu.menu_address, menu.getMenu());
            menu.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.actionEdit:
                        SheetPlaceSearch.this.openMap(address.getLatLng(), address, true);
                        return true;
                    case R.id.actionDelete:
                        deletePosition = addressList.indexOf(address);
                        presenter.addressDelete(address.getShId());
                        return true;
                    default:
                        return false;
                }
            });
            menu.show();

        }

    }

    @Override
    public void showGeoCodeAddress(GeoCodeAddress response) {

    }

    @Override
    public void showGeoCodeAddressError(String error) {

    }

    /**
     * Unlike RecentAdapter it receives loadListener, which triggers the saved-address request, and
     * it shows every address with no cap.
     */
    public class SavedAdapter extends MyAdapter<SavedItem> {
        public SavedAdapter() {
            super(loadListener);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        @Override
        public SavedItem onCreateHolder(int viewType) {
            return new SavedItem(this);
        }

        @Override
        public boolean isNoItemEnabled() {
            return true;
        }

        @Override
        public int _getItemCount() {
            // Hides the saved section as a side effect whenever the list is empty.
            llSavedAddress.setVisibility(addressList.size() == 0 ? View.GONE : View.VISIBLE);
            return addressList.size();
        }
    }

    /**
     * Asks for saved addresses only in address mode. The new thread only posts back to the UI
     * thread, so the presenter call itself runs on the main thread.
     */
    MyAdapter.Listener loadListener = new MyAdapter.Listener() {
        @Override
        public void onClickLoad(MyAdapter adapter) {
            if (getArg().withAddress) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        baseActivity.runOnUiThread(() -> {
                            presenter.requestAddressList();
                        });
                    }
                };
                thread.start();
            }
        }
    };

    /**
     * address is null for Places picks and placeId is null for saved addresses; map results pass
     * whatever the returned Location holds.
     */
    public interface Listener {
        void onSubmit(LatLng latLng, String location, Address address, String placeId);
    }
}
