/*
 * Robolectric tests on the rules behind the home list. They check that the list follows the group
 * tab, the filter ranges and a chosen place, that it pages from 10 to 12 posts as it scrolls, and
 * that an empty result offers the filter. They also check that reply flags from a rewritten
 * backend bring up the update and maintenance dialogs. The last test checks that the filter sheet
 * keeps its sliders and fields in step. Each test builds its data on Coco.server; the version test
 * points the app at other backends and points it back to Coco.server at its end.
 */
package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.dialog.DialogInfo;
import com.teltanor.android.ui.dialog.DialogUpdate;
import com.teltanor.android.ui.dialog.coco.FilterSheet;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.util.PreferenceUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the home list rests on: the query from group, filters and place; paging; the empty list; the server's version flags. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Before
    public void setUp() {
        // Sets Coco.server, the shared backend that the version test switches back to when it
        // ends.
        Coco.setUp();
    }

    @Test
    public void theQueryFollowsTheGroupTabTheFilterRangesAndTheChosenPlace() {
        // Posts from Meena at latitudes 47.0, 47.1, 47.2 and 47.05, with Ravi signed in
        // afterwards.
        int[] ids = Coco.region(47.0);
        // (int)(47.0 * 1000) is 47000, so this mobile is the one region used for Meena: the same
        // seller signs in again.
        String seller = TestSupport.signIn("9470000001", "Meena", 47.0, 78, "Here", "642001");
        // 0.6 degrees north, about 66 km at region's 11 km per 0.1 degree; the Chennai post below
        // is further still.
        Coco.post(seller, "sell", "coir", "fibre", "40", "12", 47.6, 78, "Far away", 0);
        Coco.post(seller, "sell", "coconut_oil", "", "70", "321", 13.0827, 80.2707, "Chennai", 0);
        // Signs back in as region's Ravi, so home loads as him.
        TestSupport.signIn("9470000002", "Ravi", 47.0, 78, "Here", "642001");
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);
        // Only the four region posts fall in the default range; the coir and Chennai posts don't.
        assertEquals(4, Coco.titles(rv).size());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 narrows the four posts to the copra milling one.
        Coco.expect(List.of("250 Kg Copra Milling, Rs 95"), () -> Coco.titles(rv));

        // A maximum distance of 100 km brings in the coir post about 66 km away.
        filter(main, R.id.tv_dis_max, "100");
        Coco.expect(List.of("250 Kg Copra Milling, Rs 95", "40 Kg Coir Fibre, Rs 12"), () -> Coco.titles(rv));
        // A minimum of 50 in et_min drops the coir post (40 Kg at Rs 12) and keeps the copra one
        // (250 Kg at Rs 95).
        filter(main, R.id.et_min, "50");
        Coco.expect(List.of("250 Kg Copra Milling, Rs 95"), () -> Coco.titles(rv));

        Coco.click(main.findViewById(R.id.llAddress));
        SheetPlaceSearch places = Coco.dialog(main, SheetPlaceSearch.class);
        ((EditText) Coco.view(places).findViewById(R.id.et)).setText("Chennai");
        RecyclerView found = Coco.view(places).findViewById(R.id.rv);
        AppStart.until(() -> found.getAdapter().getItemCount() > 0, 10_000);
        Coco.click(Coco.row(found, 0).findViewById(R.id.llLayout));
        Coco.expect(true, () -> Coco.titles(rv).contains("70 Litre Coconut oil, Rs 321"));
        // The chosen place's latitude is saved to preferences as the new center of the query.
        assertEquals("13.0827", PreferenceUtils.getCoCoSLatitude());
    }

    @Test
    public void theListPagesAsItScrollsAndAnEmptyResultOffersTheFilter() {
        String seller = TestSupport.signIn("9500000001", "Meena", 50.0, 78, "Here", "642001");
        for (int i = 1; i <= 12; i++) {
            // Post i has quantity i and lies i * 0.01 degrees north, so the titles tell the twelve
            // posts apart.
            Coco.post(seller, "sell", "copra", "milling", String.valueOf(i), "95", 50.0 + i * 0.01, 78, "Here", 0);
        }
        TestSupport.signIn("9500000002", "Ravi", 50.0, 78, "Here", "642001");
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);
        AppStart.settle(500);
        // The first page holds 10 of the 12 posts.
        assertEquals(10, ((MyAdapter<?>) rv.getAdapter())._getItemCount());

        // Scrolling far past the end loads the next page, which holds the last two.
        rv.scrollBy(0, 100_000);
        Coco.expect(12, () -> ((MyAdapter<?>) rv.getAdapter())._getItemCount());
        assertEquals("12 Kg Copra Milling, Rs 95", Coco.titles(rv).get(11));

        // Every post costs Rs 95, so a maximum price of 90 leaves the list empty.
        filter(main, R.id.tv_price_max, "90");
        Coco.expect(List.of(), () -> Coco.titles(rv));
        // Row 0 holds the filter button, so the empty-list message is in row 1.
        assertTrue(Coco.texts(Coco.row(rv, 1)).contains(TestSupport.string(R.string.coco_no_item)));
        Coco.click(Coco.row(rv, 1).findViewById(R.id.tv_filter_action));
        assertNotNull(Coco.dialog(main, FilterSheet.class));
    }

    @Test
    public void aReplyWithANewerVersionOffersTheUpdateAndOneUnderMaintenanceClosesTheApp() throws IOException {
        TestSupport.signIn("9530000001", "Ravi", 53.0, 78, "Here", "642001");
        MainActivity main = Coco.home();
        TabLayout tabs = main.findViewById(R.id.tabs);

        // version.json gets a versionCode of 30, which the test treats as newer than the app's.
        BackendServer newer = server("\"versionCode\": 30");
        // Requests to the new backend need a token issued by that backend.
        signInOn(newer, "9530000001");
        // Changing tab sends a request whose reply carries the version flags, which bring up the
        // update dialog.
        tabs.getTabAt(1).select();
        AppStart.until(() -> Coco.dialog(main, DialogUpdate.class) != null, 10_000);
        Coco.click(Coco.view(Coco.dialog(main, DialogUpdate.class)).findViewById(R.id.btnNegative));
        newer.stop();

        BackendServer maintenance = server("\"setMaintenance\": 1");
        signInOn(maintenance, "9530000001");
        tabs.getTabAt(2).select();
        AppStart.until(() -> Coco.dialog(main, DialogInfo.class) != null, 10_000);
        View info = Coco.view(Coco.dialog(main, DialogInfo.class));
        assertTrue(Coco.texts(info).contains(TestSupport.string(R.string.info_maintanance)));
        // The maintenance dialog's positive button closes the main activity.
        Coco.click(info.findViewById(R.id.btnPositive));
        assertTrue(main.isFinishing());
        maintenance.stop();
        // Points the app back at the shared backend for the tests that follow.
        PreferenceUtils.setUrl(Coco.server.baseUrl());
    }

    @Test
    public void theFilterSheetsSlidersAndFieldsFollowEachOtherAndItsFieldsCheckTheTextAsEdited() {
        // Ravi at 65.0, with the region's posts 0, 5.5, 11 and 22 km north.
        Coco.region(65.0);
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);
        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_filter));
        View sheet = Coco.view(Coco.dialog(main, FilterSheet.class));
        EditText priceMax = sheet.findViewById(R.id.tv_price_max);

        // 10000 without its leading 1 would be a price of 0; all of it selected and typed over
        priceMax.getText().delete(0, 1);
        // The deletion is refused, so the text stays 10000.
        assertEquals("10000", priceMax.getText().toString());
        priceMax.getText().replace(0, priceMax.length(), "9");
        priceMax.getText().append("5");
        assertEquals("95", priceMax.getText().toString());
        // The price slider follows the field: the lower thumb stays at 1 and the upper moves to
        // 95.
        assertEquals(List.of(1f, 95f), ((RangeSlider) sheet.findViewById(R.id.price_slider)).getValues());

        // up to 100 km typed, then the slider's lower thumb dragged from 0 to 10 km (its track spans 0-500)
        ((EditText) sheet.findViewById(R.id.tv_dis_max)).setText("100");
        RangeSlider distance = sheet.findViewById(R.id.distance_slider);
        assertEquals(List.of(0f, 100f), distance.getValues());
        // A distance d maps to x = pad + d * trackWidth / 500; for example, 10 km sits one
        // fiftieth of the track past the padding.
        float pad = distance.getTrackSidePadding(), km = distance.getTrackWidth() / 500f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The thumb is pressed at 0, moved to 40 and then back to 10, and released at 10, so it
        // ends at 10.
        int[] at = {0, 40, 10, 10};
        for (int i = 0; i < actions.length; i++) {
            distance.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], pad + at[i] * km, distance.getHeight() / 2f, 0));
        }
        // The field follows the slider.
        assertEquals("10", ((EditText) sheet.findViewById(R.id.tv_dis_min)).getText().toString());
        Coco.click(sheet.findViewById(R.id.apply_filter));
        // The range 10-100 km keeps the posts 11 and 22 km north and drops those at 0 and 5.5 km.
        Coco.expect(List.of("1000 Nos Coconut Tender, Rs 18", "500 Nos Coconut Tender, Rs 25"), () -> Coco.titles(rv));
    }

    /** Filters the home list: a field of the filter sheet set, then Apply. */
    private static void filter(MainActivity main, int field, String value) {
        RecyclerView rv = main.findViewById(R.id.rv);
        // The filter button is in row 0 of the home list, laid out by Coco.row.
        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_filter));
        View sheet = Coco.view(Coco.dialog(main, FilterSheet.class));
        ((EditText) sheet.findViewById(field)).setText("");
        ((EditText) sheet.findViewById(field)).setText(value);
        Coco.click(sheet.findViewById(R.id.apply_filter));
    }

    /** A backend replacement whose version settings have one value changed (seed data copied). */
    private static BackendServer server(String setting) throws IOException {
        Path data = Files.createTempDirectory("data");
        // The seed data is copied, so the rewrite below leaves stubs/data as it was.
        for (Path f : Files.newDirectoryStream(Paths.get("stubs/data"))) {
            Files.copy(f, data.resolve(f.getFileName()));
        }
        Path version = data.resolve("version.json");
        // For "\"versionCode\": 30" the key is "\"versionCode\"", the part before the colon.
        String key = setting.substring(0, setting.indexOf(':'));
        // Any value after the key is replaced by the whole setting, for example "versionCode": 12
        // becomes "versionCode": 30; if the key isn't present, the file is left unchanged.
        Files.writeString(version, Files.readString(version).replaceAll(key + ":\\s*\\d+", setting));
        BackendServer s = BackendServer.start(0, data);
        // From here on, the app sends its requests to the new backend.
        PreferenceUtils.setUrl(s.baseUrl());
        return s;
    }

    /** The signed-in user's token from another backend replacement (OTP sign-in there). */
    private static void signInOn(BackendServer s, String mobile) throws IOException {
        call(s, "users/sendotp", "{\"mobile\":\"" + mobile + "\",\"lang\":\"en\"}", null);
        // The OTP is read from the server's record of the last one sent, then exchanged for a
        // token.
        String token = call(s, "users/login", "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + s.lastOtp(mobile)
                + "\",\"device_token\":\"t\",\"device_type\":\"android\",\"device_id\":\"d\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        // With a token present, call sends a PATCH that fills in the user's profile on this
        // backend.
        call(s, "users", "{\"username\":\"Ravi\",\"location_title\":\"Here\",\"pincode\":\"642001\",\"lat\":\"53\",\"lng\":\"78\"}", token);
        // The app uses this token for its next requests.
        BaseApplication.getAppRepository().setOAuthKey(token);
    }

    private static JsonObject call(BackendServer s, String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(s.baseUrl() + path)
                .method(token == null ? "POST" : "PATCH", RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
