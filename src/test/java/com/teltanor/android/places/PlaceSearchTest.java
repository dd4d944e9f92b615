/*
 * Drives the place search sheet that home's address bar opens, under Robolectric against the
 * backend replacement. It covers predictions, recent places kept in the local DatabaseHelper,
 * saved addresses with their popup menu, and the MapActivity round trips for the current location
 * and for editing. The static helpers set up the shared path: signIn creates an account at fixed
 * coordinates, saveAddress posts an address for it, openFromHome launches to MainActivity and taps
 * llAddress, and sheet finds the SheetPlaceSearch fragment. Results are checked on screen and, for
 * saved addresses, by asking the server for the list again.
 */
package com.teltanor.android.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.dialog.DialogError;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.dialog.placesearch.savedplaces.DatabaseHelper;
import com.teltanor.android.ui.map.MapActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;

/** The place search sheet as home opens it: Places search, recent places, saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void pickingAPredictionFillsHomeAndIsKeptAsRecent() {
        signIn("9000011001");
        SheetPlaceSearch sheet = openFromHome();
        // type only sets the text; results come after the sheet's input pause, hence the wait for
        // exactly one prediction.
        type(sheet, "pollachi");
        RecyclerView predictions = sheet.getView().findViewById(R.id.rv);
        AppStart.until(() -> predictions.getChildCount() == 1, 5000);
        // The click goes to the row's llLayout; picking the place closes the sheet and updates
        // home's tvLocation.
        predictions.getChildAt(0).findViewById(R.id.llLayout).performClick();

        TextView location = AppStart.top().findViewById(R.id.tvLocation);
        AppStart.until(() -> "Pollachi, Tamil Nadu 642001, India".equals(location.getText().toString()), 5000);
        assertFalse(sheet.isAdded());
        // Recent places are kept on the device, not on the server, so they are read through
        // DatabaseHelper.
        assertEquals("pl-pollachi", new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllRecentPlaces().get(0).getPlaceId());
    }

    @Test
    public void savedAddressesShowAndDeleteRemovesTheRow() {
        String token = signIn("9000011002");
        // The address is created on the server before home opens, so the sheet loads it when it
        // opens.
        saveAddress(token, "Home", "Erode, Tamil Nadu 638001, India", 11.3410, 77.7172);
        SheetPlaceSearch sheet = openFromHome();
        RecyclerView saved = sheet.getView().findViewById(R.id.rvSavedAddress);
        AppStart.until(() -> saved.getChildCount() == 1, 5000);
        // The saved-address section shows while it has a row; after the delete below it becomes
        // GONE.
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.llSavedAddress).getVisibility());
        View row = saved.getChildAt(0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Erode, Tamil Nadu 638001, India", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());

        row.findViewById(R.id.ibPopup).performClick();
        // Robolectric records the popup the row opened, and the delete item is chosen through that
        // popup's menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.actionDelete, 0);
        BaseActivity home = (BaseActivity) AppStart.top();
        // The wait also needs progressDialog cleared, so the server call has finished before the
        // list is fetched below.
        AppStart.until(() -> saved.getChildCount() == 0 && home.progressDialog == null, 5000);
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.llSavedAddress).getVisibility());
        // Asks the server for the address list directly, to confirm the delete reached it.
        assertEquals(0, TestSupport.post("customer/customer_ship_address_newapk", "{\"lang\":\"en\"}", token, "POST")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void currentLocationRowTakesOneFixThroughTheMap() {
        signIn("9000011003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission and an enabled GPS provider are set before the sheet opens, so the map can
        // request GPS updates.
        locationManager(RuntimeEnvironment.getApplication()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SheetPlaceSearch sheet = openFromHome();
        sheet.getView().findViewById(R.id.llCurrentLocation).performClick();
        AppStart.until(() -> AppStart.top() instanceof MapActivity, 5000);
        // each context has its own LocationManager: the fix goes to the one the map asked
        ShadowLocationManager gps = locationManager(AppStart.top());
        // Waits until the map has registered a GPS request; a fix simulated before that would
        // reach no listener.
        AppStart.until(() -> !gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(), 5000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(11.0275);
        fix.setLongitude(77.0055);
        gps.simulateLocation(fix);

        TextView address = AppStart.top().findViewById(R.id.tvLocation);
        // the map shows the address without the postal code and country (Result.getFormattedAddress)
        AppStart.until(() -> "Peelamedu, Coimbatore, Tamil Nadu".equals(address.getText().toString()), 5000);
        // The request list is empty again after the first fix, so the map stops listening after
        // one fix.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Confirm hands the map's address back to home, whose tvLocation then shows the same
        // shortened text.
        AppStart.top().findViewById(R.id.btnConfirm).performClick();
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 5000);
        TextView location = AppStart.top().findViewById(R.id.tvLocation);
        AppStart.until(() -> "Peelamedu, Coimbatore, Tamil Nadu".equals(location.getText().toString()), 5000);
    }

    @Test
    public void mapPickerOpensOnTheAddressAndItsSearchMovesTheCamera() {
        String token = signIn("9000011004");
        saveAddress(token, "Office", "Erode, Tamil Nadu 638001, India", 11.3410, 77.7172);
        SheetPlaceSearch sheet = openFromHome();
        RecyclerView saved = sheet.getView().findViewById(R.id.rvSavedAddress);
        AppStart.until(() -> saved.getChildCount() == 1, 5000);
        saved.getChildAt(0).findViewById(R.id.ibPopup).performClick();
        // Edit on a saved row opens MapActivity titled map_edit_title and showing that row's
        // address.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.actionEdit, 0);
        AppStart.until(() -> AppStart.top() instanceof MapActivity, 5000);
        MapActivity map = (MapActivity) AppStart.top();
        assertEquals(TestSupport.string(R.string.map_edit_title), ((TextView) map.findViewById(R.id.tvTitle)).getText().toString());
        TextView address = map.findViewById(R.id.tvLocation);
        AppStart.until(() -> "Erode, Tamil Nadu 638001, India".equals(address.getText().toString()), 5000);

        address.performClick();
        // The settle lets the search sheet be added inside MapActivity, because sheet throws when
        // no such fragment is found.
        AppStart.settle(100);
        SheetPlaceSearch search = sheet(map);
        type(search, "tiruppur");
        RecyclerView predictions = search.getView().findViewById(R.id.rv);
        AppStart.until(() -> predictions.getChildCount() == 1, 5000);
        predictions.getChildAt(0).findViewById(R.id.llLayout).performClick();
        // A picked prediction shows its full address, with postal code and country, unlike the
        // current-location fix in the earlier test.
        AppStart.until(() -> "Tiruppur, Tamil Nadu 641601, India".equals(address.getText().toString()), 5000);

        map.findViewById(R.id.btnConfirm).performClick();
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 5000);
        TextView location = AppStart.top().findViewById(R.id.tvLocation);
        AppStart.until(() -> "Tiruppur, Tamil Nadu 641601, India".equals(location.getText().toString()), 5000);
    }

    /** Recent places of the language, newest first, at most five; one no longer found says so and the sheet stays. */
    @Test
    public void recentPlacesOfTheLanguageNewestFirstOnceEachAtMostFive() {
        signIn("9000011005");
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertRecentPlace("ta", "Kochi, Kerala", "pl-kochi");
        for (int i = 1; i <= 6; i++) {
            // Each insert waits a short settle first, so the entries differ in time and
            // newest-first order is well defined.
            AppStart.settle(10);
            db.insertRecentPlace("en", "Place " + i, "pl-" + i);
        }
        AppStart.settle(10);
        db.insertRecentPlace("en", "Place 1", "pl-1");
        // getAllRecentPlaces still reports six rows after Place 1 is inserted a second time, one
        // more than the sheet shows.
        assertEquals(6, db.getAllRecentPlaces().size());

        SheetPlaceSearch sheet = openFromHome();
        RecyclerView recent = sheet.getView().findViewById(R.id.rvRecentLocation);
        AppStart.until(() -> recent.getChildCount() > 0, 5000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first, because RecyclerView binds holders only near
            // the visible area and findViewHolderForAdapterPosition returns null for the rest.
            recent.scrollToPosition(i);
            AppStart.settle(10);
            View row = recent.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        }
        // English inserts ran 1 to 6 and then 1 again, so newest first is 1, 6, 5, 4, 3, 2; the
        // cut at five drops Place 2, and Kochi is absent because it was stored under ta.
        assertEquals(List.of("Place 1", "Place 6", "Place 5", "Place 4", "Place 3"), shown);

        recent.scrollToPosition(0);
        AppStart.settle(10);
        // Picking Place 1 finds no place on the backend, so place_not_found_error is shown and the
        // sheet stays open.
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llLayout).performClick();
        AppStart.until(() -> snackbar(TestSupport.string(R.string.place_not_found_error)), 5000);
        assertTrue(sheet.isAdded());
    }

    @Test
    public void anAddressArrivingAfterTheMapClosedIsDropped() {
        signIn("9000011008");
        // Built with Robolectric's ActivityController rather than AppStart, so the test drives
        // pause, stop and destroy itself.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, MapActivity.createIntent(
                RuntimeEnvironment.getApplication(), MapActivity.OPEN_LOCATION, new LatLng(11.3410, 77.7172), null, null)).setup();
        MapActivity map = controller.get();
        TextView address = map.findViewById(R.id.tvLocation);
        AppStart.until(() -> "Erode, Tamil Nadu 638001, India".equals(address.getText().toString()), 5000);
        // a drag of 2300 dp west, near Tiruppur; the map closes as soon as that point's request is out
        View view = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // 2300 dp is converted to pixels with the display density, so the drag covers the same map
        // distance on any configured screen.
        float x = 2300 * map.getResources().getDisplayMetrics().density;
        // Down, move and up, all at time 0 and y 0, form a single horizontal drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
        // Runs exactly one main-looper task, enough to send the new point's address request but
        // not to deliver its reply, before the activity is torn down.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.pause().stop().destroy();
        AppStart.settle(2000);
        // After a long settle the old address is unchanged: the late reply never reached the
        // destroyed map's view.
        assertEquals("Erode, Tamil Nadu 638001, India", address.getText().toString());
    }

    @Test
    public void searchWaitsForThePauseAndNeedsTwoCharacters() {
        signIn("9000011006");
        SheetPlaceSearch sheet = openFromHome();
        RecyclerView predictions = sheet.getView().findViewById(R.id.rv);
        type(sheet, "er");
        // "er" is replaced by "erode" after a settle of 200, before the pause ends; a settle of
        // 400 after the last edit still shows nothing, results appear within a bound of 1000, and
        // 600 later there is still exactly one result, so the earlier two-letter query never
        // produced a list.
        AppStart.settle(200);
        type(sheet, "erode");
        AppStart.settle(400);
        assertEquals(0, predictions.getAdapter().getItemCount());
        AppStart.until(() -> predictions.getAdapter().getItemCount() > 0, 1000);
        AppStart.settle(600);
        assertEquals(1, predictions.getAdapter().getItemCount());

        // A single character, even after a longer settle, empties the list instead of searching.
        type(sheet, "e");
        AppStart.settle(600);
        assertEquals(0, predictions.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesThatAddressAndAFailedDeleteKeepsTheRow() {
        String token = signIn("9000011007");
        saveAddress(token, "Home", "Erode, Tamil Nadu 638001, India", 11.3410, 77.7172);
        saveAddress(token, "Office", "Pollachi, Tamil Nadu 642001, India", 10.6609, 77.0048);
        SheetPlaceSearch sheet = openFromHome();
        BaseActivity home = (BaseActivity) AppStart.top();
        RecyclerView saved = sheet.getView().findViewById(R.id.rvSavedAddress);
        AppStart.until(() -> saved.getChildCount() == 2, 5000);
        // Index 1 is the second row; once it is deleted only Home remains, at index 0.
        saved.getChildAt(1).findViewById(R.id.ibPopup).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.actionDelete, 0);
        AppStart.until(() -> saved.getChildCount() == 1 && home.progressDialog == null, 5000);
        assertEquals("Home", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        JsonArray left = TestSupport.post("customer/customer_ship_address_newapk", "{\"lang\":\"en\"}", token, "POST")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, left.size());

        // already gone on the server: the server's message, the row stays
        TestSupport.post("customer/remove_shipping_address", "{\"sh_id\":" + left.get(0).getAsJsonObject().get("sh_id") + "}", token, "POST");
        saved.getChildAt(0).findViewById(R.id.ibPopup).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.actionDelete, 0);
        AppStart.until(() -> home.progressDialog == null && home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogError), 5000);
        DialogError error = (DialogError) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogError).findFirst().get();
        assertEquals("Address not found", ((TextView) error.getDialog().findViewById(R.id.tvMessage)).getText().toString());
        // The row count staying at 1 shows that a failed delete leaves the list as it was.
        assertEquals(1, saved.getChildCount());
    }

    /** Whether the app's snackbar (BaseActivity.showToast) shows that text. */
    static boolean snackbar(String message) {
        // Scans every window WindowManagerGlobal knows about, not only the top screen's, and
        // matches the whole text exactly.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView text = window.findViewById(R.id.text);
            if (text != null && text.getText().toString().equals(message)) return true;
        }
        return false;
    }

    static ShadowLocationManager locationManager(Context context) {
        // Each context has its own LocationManager shadow, so callers pass the activity that
        // registered for updates.
        return shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    static String signIn(String mobile) {
        // Each account sits at the same coordinates and pincode, only the mobile number differs,
        // and the returned token authorizes direct server calls.
        return TestSupport.signIn(mobile, "Ravi", 11.0168, 76.9558, "Gandhipuram", "641012");
    }

    static void saveAddress(String token, String tag, String location, double lat, double lng) {
        // The JSON body is built by joining strings, so tag and location are inserted as given and
        // latitude and longitude are sent as quoted strings.
        TestSupport.post("customer/customer_update_shipadd_newapk", "{\"address_type\":\"3\",\"other_type_tag\":\"" + tag
                + "\",\"sh_location\":\"" + location + "\",\"sh_latitude\":\"" + lat + "\",\"sh_longitude\":\"" + lng + "\"}", token, "POST");
    }

    static SheetPlaceSearch openFromHome() {
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 10_000);
        // The settle after home appears lets it finish loading before llAddress is tapped; the
        // next settle lets the sheet be added so sheet can find it.
        AppStart.settle(500);
        AppStart.top().findViewById(R.id.llAddress).performClick();
        AppStart.settle(100);
        return sheet(AppStart.top());
    }

    static SheetPlaceSearch sheet(Activity activity) {
        // findFirst().get() throws NoSuchElementException if no SheetPlaceSearch has been added
        // yet.
        return (SheetPlaceSearch) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SheetPlaceSearch).findFirst().get();
    }

    /**
     * Replaces the search field's whole text at once; no key events are sent.
     */
    static void type(SheetPlaceSearch sheet, String text) {
        ((EditText) sheet.getView().findViewById(R.id.et)).setText(text);
    }
}
