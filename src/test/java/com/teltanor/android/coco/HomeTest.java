/*
 * Robolectric checks of the main screen: the bottom tabs swap the fragment in the home container
 * and tint their icons, and back returns to home before leaving the app. The home list loads posts
 * around a chosen place and reloads when the category, sort or filter changes. Each test signs in
 * or seeds a region through the shared Coco helpers and opens the main activity. It then drives
 * views, waits with settle or until, and asserts. Row actions (call, chat, share) are checked
 * through the intents they start, the clipboard and the server's event log.
 */
package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.home.HomeFragment;
import com.teltanor.android.ui.coco.mypost.MyPostListsFragment;
import com.teltanor.android.ui.coco.profile.CocoProfileFragment;
import com.teltanor.android.ui.dialog.PinMenu;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.ui.dialog.coco.FilterSheet;
import com.teltanor.android.ui.dialog.coco.SortSheet;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.news.NewsListFragment;
import com.teltanor.android.util.PreferenceUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-2: the main shell's tabs and back; the home list from a first chosen location. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Every test starts from the shared Coco setup.
        Coco.setUp();
    }

    @Test
    public void tabsSwapTheScreensAndBackReturnsHomeThenLeaves() {
        // Signs in with a saved place, so the app opens on the home tab. The second test clears
        // the saved latitude, and that is what brings up the place search instead.
        TestSupport.signIn("9100000001", "Ravi", 10.6609, 77.0048, "Pollachi", "642001");
        MainActivity main = Coco.home();
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.flAddPost).performClick();
        // Settling lets the fragment transaction run before the container is read.
        AppStart.settle(500);
        assertTrue(shown(main) instanceof MyPostListsFragment);
        // The selected tab's icon gets the accent colour and the others get dark grey, both
        // through an SRC_IN filter. Comparing with a new filter therefore checks both the colour
        // and the mode.
        int accent = main.getResources().getColor(R.color.colorAccent);
        int grey = main.getResources().getColor(R.color.coco_dark_grey);
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(R.id.ivAddPost)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(R.id.ivAccount)).getColorFilter());

        main.findViewById(R.id.flMyPost).performClick();
        AppStart.settle(500);
        assertTrue(shown(main) instanceof NewsListFragment);
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(R.id.ivMyPost)).getColorFilter());

        main.findViewById(R.id.flAccount).performClick();
        AppStart.settle(500);
        assertTrue(shown(main) instanceof CocoProfileFragment);
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(R.id.ivAccount)).getColorFilter());

        // Back from a non-home tab returns to home, where the account icon is grey again. A second
        // back leaves the app.
        main.onBackPressed();
        AppStart.settle(500);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(R.id.ivAccount)).getColorFilter());
        main.onBackPressed();
        AppStart.settle(100);
        // Either flag is accepted, since the activity may already be destroyed by the time the
        // check runs.
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void firstOpenAsksForALocationThenListsThePostsAroundIt() {
        // A seller posts two items at two different places. A second user then signs in, and
        // clearing the saved latitude makes the first open ask for a place.
        String seller = TestSupport.signIn("9100000002", "Meena", 11.0271, 77.006, "Peelamedu", "641004");
        Coco.post(seller, "sell", "copra", "milling", "250", "95", 11.0271, 77.006, "Peelamedu", 0);
        Coco.post(seller, "buy", "coconut", "tender", "1000", "18", 11.0168, 76.9558, "Gandhipuram", 0);
        TestSupport.signIn("9100000003", "Ravi", 11.0271, 77.006, "Peelamedu", "641004");
        PreferenceUtils.setCocoSLatitude("");

        AppStart.launch();
        // The wait ends only when the main activity is on top and the place search sheet is
        // showing.
        AppStart.until(() -> AppStart.top() instanceof MainActivity
                && Coco.dialog((MainActivity) AppStart.top(), SheetPlaceSearch.class) != null, 30_000);
        MainActivity main = (MainActivity) AppStart.top();
        SheetPlaceSearch sheet = Coco.dialog(main, SheetPlaceSearch.class);
        ((EditText) Coco.view(sheet).findViewById(R.id.et)).setText("Gandhi");
        // A partial name fills the sheet's result list, and the first result is picked from it.
        RecyclerView places = Coco.view(sheet).findViewById(R.id.rv);
        AppStart.until(() -> places.getAdapter().getItemCount() > 0, 10_000);
        Coco.click(Coco.row(places, 0).findViewById(R.id.llLayout));
        AppStart.until(() -> Coco.dialog(main, SheetPlaceSearch.class) == null, 10_000);

        RecyclerView rv = main.findViewById(R.id.rv);
        // Choosing the place reloads the list. The saved latitude becomes that place's, 11.0168.
        Coco.expect(true, () -> Coco.titles(rv).contains("1000 Nos Coconut Tender, Rs 18"));
        assertTrue(((TextView) main.findViewById(R.id.tvLocation)).getText().toString().startsWith("Gandhipuram, Coimbatore"));
        assertEquals("11.0168", PreferenceUtils.getCoCoSLatitude());
        // nearest first; a row: title (quantity, product, price), place with distance, seller
        assertTrue(Coco.texts(Coco.row(rv, 1)).containsAll(List.of("1000 Nos Coconut Tender, Rs 18", "Gandhipuram (1 m)", "Meena")));
        assertTrue(Coco.texts(Coco.row(rv, 2)).containsAll(List.of("250 Kg Copra Milling, Rs 95", "Peelamedu (5 km)", "Meena")));
    }

    @Test
    public void aCategoryPickedInThePinMenuReloadsTheList() {
        // Seeds a region of four posts, and all four show before any category is picked.
        Coco.region(20.0);
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);
        Coco.expect(List.of("250 Kg Copra Milling, Rs 95", "300 Nos Coconut Mature, Rs 30", "1000 Nos Coconut Tender, Rs 18",
                "500 Nos Coconut Tender, Rs 25"), () -> Coco.titles(rv));

        Coco.click(main.findViewById(R.id.tvCategory));
        PinMenu pin = Coco.dialog(main, PinMenu.class);
        // capitals and digits are no symbols the search keeps out
        EditText search = Coco.view(pin).findViewById(R.id.etSearch);
        search.setText("Tend2");
        assertEquals("Tend2", search.getText().toString());
        // With "tend" typed, the menu lists the parent category, an All entry and the one matching
        // subcategory, so row 2 is Tender.
        search.setText("tend");
        AppStart.settle(100);
        RecyclerView menu = Coco.view(pin).findViewById(R.id.rv);
        assertEquals(List.of("Coconut", "All", "Tender"), Coco.texts(menu));
        Coco.click(Coco.row(menu, 2).findViewById(R.id.tv));

        // Only the two tender posts remain, the dialog is gone, and the label joins parent and
        // child with a dash.
        Coco.expect(List.of("1000 Nos Coconut Tender, Rs 18", "500 Nos Coconut Tender, Rs 25"), () -> Coco.titles(rv));
        assertNull(Coco.dialog(main, PinMenu.class));
        assertEquals("Coconut - Tender", ((TextView) main.findViewById(R.id.tvCategory)).getText().toString());
    }

    @Test
    public void sortAndFilterReloadTheListInTheirOrderAndRanges() {
        // The seeded prices are 18, 25, 30 and 95, so the chosen sort can be read from the title
        // order.
        Coco.region(23.0);
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);

        // The sort control sits in row 0 of the list. Picking price low to high closes the sheet.
        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_sort));
        Coco.click(Coco.view(Coco.dialog(main, SortSheet.class)).findViewById(R.id.price_low_rb));
        AppStart.until(() -> Coco.dialog(main, SortSheet.class) == null, 10_000);
        Coco.expect(List.of("1000 Nos Coconut Tender, Rs 18", "500 Nos Coconut Tender, Rs 25", "300 Nos Coconut Mature, Rs 30",
                "250 Kg Copra Milling, Rs 95"), () -> Coco.titles(rv));
        // The header shows the chosen sort's name. Reopening the sheet shows that radio checked
        // and distance unchecked, so the choice is kept.
        assertEquals(TestSupport.string(R.string.coco_price_low_high), ((TextView) Coco.row(rv, 0).findViewById(R.id.tv_sort)).getText().toString());
        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_sort));
        View sort = Coco.view(Coco.dialog(main, SortSheet.class));
        assertTrue(((RadioButton) sort.findViewById(R.id.price_low_rb)).isChecked());
        assertFalse(((RadioButton) sort.findViewById(R.id.distance_rb)).isChecked());
        Coco.dialog(main, SortSheet.class).dismiss();
        AppStart.settle(100);

        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_filter));
        View filter = Coco.view(Coco.dialog(main, FilterSheet.class));
        ((EditText) filter.findViewById(R.id.tv_price_max)).setText("");
        ((EditText) filter.findViewById(R.id.tv_price_max)).setText("28");
        // A price cap of 28 leaves the 18 and 25 posts. The buy box click then drops the 18 post,
        // leaving only the 25 one.
        Coco.click(filter.findViewById(R.id.ctvBuy));
        Coco.click(filter.findViewById(R.id.apply_filter));
        Coco.expect(List.of("500 Nos Coconut Tender, Rs 25"), () -> Coco.titles(rv));
        assertNull(Coco.dialog(main, FilterSheet.class));

        Coco.click(Coco.row(rv, 0).findViewById(R.id.tv_filter));
        filter = Coco.view(Coco.dialog(main, FilterSheet.class));
        // The sheet shows the cap set earlier, so filter values persist between openings.
        assertEquals("28", ((EditText) filter.findViewById(R.id.tv_price_max)).getText().toString());
        // Reset followed by apply brings back all four posts.
        Coco.click(filter.findViewById(R.id.tv_reset));
        Coco.click(filter.findViewById(R.id.apply_filter));
        Coco.expect(4, () -> Coco.titles(rv).size());
    }

    @Test
    public void callWhatsAppAndShareFromARowStartTheirAppsAndLogTheirEvents() {
        // ids holds the seeded posts' ids. ids[0] is the copra post shown in row 1.
        int[] ids = Coco.region(26.0);
        Application app = RuntimeEnvironment.getApplication();
        // Device setup for the row actions: a ready SIM, plus an activity in the chat package that
        // accepts plain-text sends.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter(Intent.ACTION_SEND, "text/plain"));
        MainActivity main = Coco.home();
        RecyclerView rv = main.findViewById(R.id.rv);
        String seller = "9260000001";
        // Call starts a dial intent with the seller's number rather than placing the call.
        Coco.click(Coco.row(rv, 1).findViewById(R.id.tv_call));

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + seller, dial.getDataString());

        Coco.click(Coco.row(rv, 1).findViewById(R.id.iv_whatsapp));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("whatsapp", chat.getData().getScheme());
        // The chat link carries the number with 91 prepended. Its text is a greeting naming the
        // seller and the post title, followed by the share link built from ids[0].
        assertEquals("91" + seller, chat.getData().getQueryParameter("phone"));
        String link = "https://link.marketplace.example/post/?link=http://www.marketplace.example/post/" + ids[0]
                + "&apn=com.teltanor.android";
        assertEquals("Hello Meena, I am interested in buying your 250 Kg Copra Milling, Rs 95\n\n" + link,
                chat.getData().getQueryParameter("text"));

        Coco.click(Coco.row(rv, 1).findViewById(R.id.iv_share));
        SheetShare share = Coco.dialog(main, SheetShare.class);
        RecyclerView targets = Coco.view(share).findViewById(R.id.rv);
        // Row 1 of the share sheet is copy link.
        assertEquals(List.of("com.whatsapp", TestSupport.string(R.string.copy_link), TestSupport.string(R.string.more)),
                Coco.texts(targets));
        Coco.click(Coco.row(targets, 1).findViewById(R.id.ll));
        // the copied link is the encoded one (Link.getDynamicWithEncode)
        assertEquals("http://link.marketplace.example/post/?link=http%3A%2F%2Fwww.marketplace.example%2Fpost%2F" + ids[0]
                + "&apn=com.teltanor.android", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString());

        // Each of the three actions leaves one server event for the post, with its source set to
        // home.
        Coco.expect(List.of("click_call call_from home", "click_share share_from home", "click_whatsapp wp_from home"),
                () -> Coco.events(ids[0]));
    }

    /**
     * The MIME-type constructor throws a checked exception, which is rethrown unchecked because
     * the type is fixed. The default category is added because implicit activity starts only match
     * filters that declare it.
     */
    private static IntentFilter filter(String action, String type) {
        try {
            IntentFilter f = new IntentFilter(action, type);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            return f;
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns whichever fragment is currently in the home container, or null if none is.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flHomeContainer);
    }
}
