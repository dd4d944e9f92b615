/*
 * Lets the user pick a point on a Google map and returns it to the caller as a reverse-geocoded
 * Location. The launch mode, starting point, address and fallback point arrive as intent extras.
 * Each time the camera stops, its target goes to MapPresenter, and the first geocoded result is
 * shown in tvLocation. Confirm returns that Location with the incoming Address attached through
 * setResult, so it completes only after at least one geocode response has arrived. The starting
 * point can also come from a cached or freshly fetched device location, or from the place-search
 * sheet.
 */
package com.teltanor.android.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.custom.CurrentLatLng;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.model.geocodeaddress.Result;
import com.teltanor.android.ui.dialog.placesearch.Address;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.map.mvp.MapContractor;
import com.teltanor.android.ui.map.mvp.MapPresenter;
import com.teltanor.android.ui.memory.Location;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, MapContractor.View {

    /**
     * Values for ARG_OPEN; a missing extra reads as 0, which is OPEN_LOCATION and selects the
     * location-picking titles.
     */
    public static final int OPEN_ADD_ADDRESS = 1;
    public static final int OPEN_LOCATION = 0;
    public static final String ARG_OPEN = "ARG_OPEN";
    public static final String ARG_LAT_LNG = "arg_lat_lng";
    public static final String ARG_ADDRESS = "arg_address";
    public static final String ARG_LAT_LNG_DEFAULT = "arg_lat_lng_default";
    public static final String RES_LOCATION = "res_location";

    SupportMapFragment mapFragment;
    GoogleMap map;
    /**
     * latLng is the point the confirm button checks; loadMap sets it, and every camera-idle event
     * then replaces it with the camera target.
     */
    LatLng latLng, defaultLatLng;
    final int MAP_ZOOM = 13;
    int open;
    Address address;
    SheetPlaceSearch placeSearch;
    CurrentLatLng currentLatLng;

    Location location;
    MapContractor.Presenter presenter;

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.btnConfirm) Button btnConfirm;
    @BindView(R.id.tvLocation) TextView tvLocation;
    @BindView(R.id.llInfo) LinearLayout llInfo;

    /**
     * isOpen should be OPEN_ADD_ADDRESS or OPEN_LOCATION; latLng may be null to start from the
     * device location, and address is stored as a Serializable, which onCreate reads back the same
     * way.
     */
    public static Intent createIntent(Context context, int isOpen, LatLng latLng, Address address, LatLng latLngDefault) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(ARG_OPEN, isOpen);
        intent.putExtra(ARG_LAT_LNG, latLng);
        intent.putExtra(ARG_ADDRESS, address);
        intent.putExtra(ARG_LAT_LNG_DEFAULT, latLngDefault);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentLatLng = new CurrentLatLng(this, savedInstanceState);

        open = getIntent().getIntExtra(ARG_OPEN, 0);
        address = (Address) getIntent().getSerializableExtra(ARG_ADDRESS);
        defaultLatLng = getIntent().getParcelableExtra(ARG_LAT_LNG_DEFAULT);

        if (open == OPEN_ADD_ADDRESS) {
            // In add-address mode a null address means a new entry and a non-null one means
            // editing.
            tvTitle.setText(address == null ? R.string.map_add_title : R.string.map_edit_title);
            btnConfirm.setText(R.string.map_add_confirm);
        } else {
            tvTitle.setText(R.string.map_loc_title);
            btnConfirm.setText(R.string.map_loc_confirm);
        }

        presenter = new MapPresenter(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Builds the listener that onMapReady installs on the map, so it has to exist by the time
        // the map is ready.
        configureCameraIdle();

        LatLng latLng = getIntent().getParcelableExtra(ARG_LAT_LNG);
        // With no starting point, the map first centers on the last cached device location if
        // there is one, then asks for a fresh fix that recenters it when it arrives.
        if (latLng == null) {
            if (BaseApplication.currentLatLng != null) {
                loadMap(BaseApplication.currentLatLng);
            }
            fetchCurrentLocation();
        } else {
            loadMap(latLng);
        }

    }

    @Override
    public int getLayout() { return R.layout.activity_picker_map; }

    @Override
    public PresenterInterface getPresenterInterface() { return presenter; }

    @Override
    @OnClick(R.id.ivBack)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Confirm activity button
     */
    @OnClick(R.id.btnConfirm)
    void confirmButton() {
        // latLng stays null only if no start point, cached location or default was ever loaded and
        // the camera never went idle.
        if (latLng == null) {
            showToast(ResourceUtils.getString(R.string.lat_long_empty));
            return;
        }
        // The Address from the intent extras is attached, not anything picked on this screen;
        // setIntentResults does nothing until a geocode response has created location.
        setIntentResults(address);
    }

    /**
     * Configure the map and move the camera to latLng, or to the default location
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setOnCameraIdleListener(onCameraIdleListener);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // Calls to loadMap made before the map existed only stored their point, so that point is
        // replayed here. With no point, defaultLatLng is used, and if that is null too the camera
        // stays where it is.
        if (latLng != null) loadMap(latLng);
        else loadMap(defaultLatLng);
    }

    /**
     * Set up map using latLng
     * Move map focus to latLng
     */
    void loadMap(LatLng latLng) {
        // Stored before the null check so a call made before onMapReady is not lost.
        this.latLng = latLng;

        if(map == null || latLng == null) return;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
    }

    /**
     * Fetch current location
     */
    @OnClick(R.id.center_my_location_fab)
    public void fetchCurrentLocation() {
        currentLatLng.get(currentLatLng -> {
            // Cached application-wide so the next MapActivity can center immediately in onCreate.
            BaseApplication.currentLatLng = currentLatLng;
            loadMap(currentLatLng);
        });
    }

    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    /**
     * Request the address of the camera target whenever the camera stops moving
     */
    private void configureCameraIdle() {
        onCameraIdleListener = () -> {
            // Confirm uses whatever the camera shows, overriding any point set earlier by loadMap.
            latLng = map.getCameraPosition().target;

            // A request is sent only when both coordinates are non-zero; for example, a target of
            // 0.0, 36.8 skips geocoding and leaves tvLocation unchanged.
            if(latLng.latitude != 0 && latLng.longitude != 0){
                presenter.requestAddress(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
            }
        };
    }

    /**
     * Show the first geocoded address, or an unknown location at the camera target
     */
    @Override
    public void showGeoCodeAddress(GeoCodeAddress geoCodeAddress) {
        // Starts from an unknown-location fallback at the camera target, then overwrites it with
        // the first result, so the stored point may be the result's position rather than the
        // camera target.
        location = new Location();
        location.setLocation(getString(R.string.map_unknown_location));
        location.setLatLng(map.getCameraPosition().target);
        location.setPlaceId(null);

        if (geoCodeAddress.getResults().size() > 0){
            Result result = geoCodeAddress.getResults().get(0);
            location.setLocation(result.getFormattedAddress());
            location.setLatLng(result.getGeometry().getLatLng());
            location.setPlaceId(result.getPlaceId());
        }
        tvLocation.setText(location.getLocation());
    }

    @Override
    public void showGeoCodeAddressError(String error) {
        showToast(error);
    }

    /**
     * Send intent results
     */
    void setIntentResults(Address address) {
        // Returns silently when no geocode response has arrived yet.
        if (location == null) return;
        location.setAddress(address);

        Intent intent = new Intent();
        intent.putExtra(RES_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void apiError(String error) {
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.ivMarker)
    public void onClickMarker() {
        // Toggles the info panel between visible and gone.
        llInfo.setVisibility(llInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tvLocation)
    public void onClickLocation() {
        // The sheet is built once, with defaultLatLng and the saved language, and reused on later
        // taps.
        if (placeSearch == null) {
            placeSearch = SheetPlaceSearch.newInstance(this, true, true, defaultLatLng, PreferenceUtils.getCocoLanguage());
        }

        placeSearch.show(new SheetPlaceSearch.Listener() {
            @Override
            public void onSubmit(LatLng latLng, String address, Address address1, String uid) {
                // Only the picked point is used; moving the camera ends in a camera-idle event,
                // which geocodes the point and updates tvLocation.
                loadMap(latLng);
                placeSearch.dismiss();
            }
        });
    }
}
