package com.teltanor.android.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;
import com.teltanor.android.ui.notification.NotificationActivity;
import com.teltanor.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notification settings: states with tri-state checks whose cities and sub-cities load on
 * expanding, categories with "all", saved with PUT users/update_notify_settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    static final int NONE = R.drawable.checkbox_accent_13;
    static final int PART = R.drawable.ic_checkbox_semi_13;
    static final int FULL = R.drawable.ic_checkbox_checked_green_13;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void theProfileRowOpensTheSettingsWhichSaveToTheServer() {
        String token = TestSupport.signIn("9000000301", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        AppStart.top().findViewById(R.id.flAccount).performClick();
        AppStart.until(() -> AppStart.top().findViewById(R.id.tvNotificationSettings) != null, 5_000);
        AppStart.top().findViewById(R.id.tvNotificationSettings).performClick();
        RecyclerView rv = settings();
        // header, Tamil Nadu, Kerala, Karnataka, category header, All and 5 categories
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("Tamil Nadu", text(row(rv, 1)));
        assertEquals(NONE, box(row(rv, 1)));

        expand(rv, 1, 1 + 4); // Coimbatore, Tiruppur, Erode, Pollachi
        expand(rv, 2, 2 + 3); // Gandhipuram, R.S. Puram, Peelamedu
        assertEquals("Gandhipuram", text(row(rv, 3)));
        tap(rv, 3);
        assertEquals(PART, box(row(rv, 2)));
        assertEquals(PART, box(row(rv, 1)));
        tap(rv, 6); // Tiruppur
        tap(rv, 9); // Kerala
        assertEquals("Copra", text(row(rv, 14)));
        tap(rv, 14);
        tap(rv, 16); // Coir

        AppStart.top().findViewById(R.id.btnSave).performClick();
        AppStart.until(() -> snackbar(TestSupport.string(R.string.notification_updated)), 10_000);
        JsonObject saved = TestSupport.get("users/get_notify_settings", token).getAsJsonObject("data");
        assertEquals("[{\"countryId\":1,\"stateId\":1,\"cityId\":1,\"subcityId\":1},"
                + "{\"countryId\":1,\"stateId\":1,\"cityId\":2,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":2,\"cityId\":0,\"subcityId\":0}]", saved.get("locationData").toString());
        assertEquals("copra,coir", saved.getAsJsonObject("user").get("notification_categories").getAsString());
        assertEquals(true, saved.getAsJsonObject("user").get("notification_status").getAsBoolean());
    }

    /**
     * The saved choice seeds the tree; checks not yet saved outlive collapsing and expanding again;
     * a state's tap cascades down, a sub-city's tap recomputes its city and state; unexpanded
     * states keep their saved places; "All" saves as ALL; a failed load offers a retry.
     */
    @Test
    public void theTriStateTreeCascadesAndBuildsTheSavedRequest() {
        String token = TestSupport.signIn("9000000302", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        TestSupport.post("users/update_notify_settings", "{\"notification_status\":true,\"notification_categories\":\"copra\","
                + "\"notification_locations\":[{\"countryId\":1,\"stateId\":1,\"cityId\":1,\"subcityId\":2},"
                + "{\"countryId\":1,\"stateId\":1,\"cityId\":2,\"subcityId\":0},{\"countryId\":1,\"stateId\":2,\"cityId\":6,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":3,\"cityId\":0,\"subcityId\":0}]}",
                token, "PUT");
        String server = PreferenceUtils.getUrl();
        PreferenceUtils.setUrl("http://127.0.0.1:9/");
        AppStart.start(NotificationActivity.createIntent(BaseApplication.getContext()));
        AppStart.until(() -> dialog() != null, 10_000);
        PreferenceUtils.setUrl(server);
        dialog().getView().findViewById(R.id.btnPositive).performClick();
        RecyclerView rv = settings();

        assertEquals(PART, box(row(rv, 1)));
        assertEquals(PART, box(row(rv, 2)));
        assertEquals(FULL, box(row(rv, 3)));
        expand(rv, 1, 1 + 4);
        assertEquals(PART, box(row(rv, 2)));
        assertEquals(FULL, box(row(rv, 3)));
        assertEquals(NONE, box(row(rv, 4)));
        expand(rv, 2, 2 + 3);
        assertEquals(NONE, box(row(rv, 3)));
        assertEquals(FULL, box(row(rv, 4)));

        // Gandhipuram and Erode checked, the state collapsed and expanded again: both stay checked
        tap(rv, 3);
        tap(rv, 7);
        // collapse Tamil Nadu, expand it and Coimbatore again: kept lists, so no request to wait for
        for (int position : new int[] {1, 1, 2}) {
            row(rv, position).findViewById(R.id.iv).performClick();
            AppStart.settle(30);
        }
        assertEquals(18, rv.getAdapter().getItemCount());
        assertEquals(FULL, box(row(rv, 3)));
        assertEquals(FULL, box(row(rv, 7)));

        // the state's tap clears a partial choice all the way down, then checks everything
        tap(rv, 1);
        for (int i = 1; i <= 8; i++) assertEquals(NONE, box(row(rv, i)));
        tap(rv, 1);
        for (int i = 1; i <= 8; i++) assertEquals(FULL, box(row(rv, i)));
        tap(rv, 1);
        // every sub-city of Coimbatore makes it full; with the other cities the state is full too
        tap(rv, 3);
        tap(rv, 4);
        tap(rv, 5);
        assertEquals(FULL, box(row(rv, 2)));
        assertEquals(PART, box(row(rv, 1)));
        tap(rv, 6);
        tap(rv, 7);
        tap(rv, 8);
        assertEquals(FULL, box(row(rv, 1)));
        tap(rv, 7); // Erode off again
        assertEquals(PART, box(row(rv, 1)));

        // "All" checks every category and is saved as ALL
        int all = rv.getAdapter().getItemCount() - 6;
        tap(rv, all);
        for (int i = all; i < all + 6; i++) assertEquals(FULL, box(row(rv, i)));
        AppStart.top().findViewById(R.id.btnSave).performClick();
        AppStart.until(() -> snackbar(TestSupport.string(R.string.notification_updated)), 10_000);
        JsonObject saved = TestSupport.get("users/get_notify_settings", token).getAsJsonObject("data");
        // Tamil Nadu's full cities; Kerala, partial and never expanded, keeps its saved city
        assertEquals("[{\"countryId\":1,\"stateId\":1,\"cityId\":1,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":1,\"cityId\":2,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":1,\"cityId\":4,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":2,\"cityId\":6,\"subcityId\":0},"
                + "{\"countryId\":1,\"stateId\":3,\"cityId\":0,\"subcityId\":0}]", saved.get("locationData").toString());
        assertEquals("ALL", saved.getAsJsonObject("user").get("notification_categories").getAsString());

        // no category: notifications off
        row(rv, all - 1).findViewById(R.id.tvUnselect).performClick();
        AppStart.settle(30);
        AppStart.top().findViewById(R.id.btnSave).performClick();
        AppStart.until(() -> !TestSupport.get("users/get_notify_settings", token).getAsJsonObject("data")
                .getAsJsonObject("user").get("notification_status").getAsBoolean(), 10_000);
    }

    static RecyclerView settings() {
        AppStart.until(() -> AppStart.top() instanceof NotificationActivity
                && ((RecyclerView) AppStart.top().findViewById(R.id.rv)).getAdapter() != null, 10_000);
        return AppStart.top().findViewById(R.id.rv);
    }

    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppStart.settle(30);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView label(View row) {
        return row.findViewById(R.id.tv);
    }

    static String text(View row) {
        return label(row).getText().toString();
    }

    static int box(View row) {
        return shadowOf(label(row).getCompoundDrawablesRelative()[0]).getCreatedFromResId();
    }

    static void tap(RecyclerView rv, int position) {
        label(row(rv, position)).performClick();
        AppStart.settle(30);
    }

    /** Taps the arrow of a state or city row and waits for its children. */
    static void expand(RecyclerView rv, int position, int lastChild) {
        row(rv, position).findViewById(R.id.iv).performClick();
        int count = rv.getAdapter().getItemCount() + lastChild - position;
        AppStart.until(() -> rv.getAdapter().getItemCount() == count, 10_000);
    }

    static DialogConnectionErrorRetry dialog() {
        for (Fragment f : ((NotificationActivity) AppStart.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogConnectionErrorRetry && f.getView() != null) return (DialogConnectionErrorRetry) f;
        }
        return null;
    }

    /** Whether the app's snackbar (BaseActivity.showToast) shows that text. */
    static boolean snackbar(String message) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView text = window.findViewById(R.id.text);
            if (text != null && text.getText().toString().equals(message)) return true;
        }
        return false;
    }
}
