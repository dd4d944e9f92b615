/*
 * Robolectric tests that drive the post form against the test backend. The first adds a sell post
 * from home, then checks the user's list row and the stored fields. The second edits a post's
 * price and images, then checks that a blocked post and a post deleted meanwhile leave save
 * disabled. The third walks the form's checks in order, then the ten-image cap. Place picks go
 * through the ProfileTest.PlatformGeocoder shadow, whose postalCode is set before each search, and
 * the helpers below pick drop-down items, feed gallery results and read texts and errors.
 */
package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.profile.ProfileTest;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.coco.mypost.MyPostListsFragment;
import com.teltanor.android.ui.dialog.SheetAvatar;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 7-8: adding a post from home, editing it from the user's list; the add form's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.PlatformGeocoder.class)
public class AddPostTest {

    @Before
    public void setUp() {
        // Sets Coco.server, which the second test uses through blockPost, so it has to run before
        // any test body.
        Coco.setUp();
    }

    @Test
    public void aSellPostFilledInFromHomeIsSavedAndShownInTheUsersSellList() throws IOException {
        // The returned token is used later to read the saved post straight from the backend.
        String token = TestSupport.signIn("9380000001", "Ravi", 38.0, 78, "Here", "642001");
        MainActivity main = Coco.home();
        // Tapping Sell opens the add form in a new SubFragmentsActivity, with the post type
        // already set to Sell; settle gives that activity time to start before it is read as the
        // top one.
        Coco.click(main.findViewById(R.id.btSell));
        AppStart.settle(100);
        SubFragmentsActivity add = (SubFragmentsActivity) AppStart.top();
        assertEquals(TestSupport.string(R.string.coco_tab_add_post), text(add, R.id.tv_title));
        assertEquals("Sell", text(add, R.id.et_post_type));

        // The sub-category list depends on the chosen category, so the category is picked first:
        // position 1 gives Copra and then position 0 gives Milling.
        pick(add, R.id.et_catgory, 1);
        pick(add, R.id.et_sub_category, 0);
        assertEquals("Copra", text(add, R.id.et_catgory));
        assertEquals("Milling", text(add, R.id.et_sub_category));
        ((EditText) add.findViewById(R.id.etQuantity)).setText("120");
        ((EditText) add.findViewById(R.id.etPrice)).setText("88.5");
        // The shadow geocoder answers with this postal code, which is what fills etPincode once a
        // place is chosen.
        ProfileTest.PlatformGeocoder.postalCode = "642001";
        Coco.click(add.findViewById(R.id.etLocation));
        SheetPlaceSearch places = Coco.dialog(add, SheetPlaceSearch.class);
        ((EditText) Coco.view(places).findViewById(R.id.et)).setText("Pollachi");
        RecyclerView found = Coco.view(places).findViewById(R.id.rv);
        // Search results arrive asynchronously, so the test waits for at least one row before
        // tapping the first.
        AppStart.until(() -> found.getAdapter().getItemCount() > 0, 10_000);
        Coco.click(Coco.row(found, 0).findViewById(R.id.llLayout));
        AppStart.until(() -> Coco.dialog(add, SheetPlaceSearch.class) == null, 10_000);
        AppStart.until(() -> text(add, R.id.etPincode).equals("642001"), 10_000);
        // The shadow records whether the geocoding ran on the main thread; the lookup must run off
        // it.
        assertFalse(ProfileTest.PlatformGeocoder.onMainThread);
        ((EditText) add.findViewById(R.id.etPincode)).setText("642001");
        ((EditText) add.findViewById(R.id.etDescription)).setText("Dry copra, sun dried");
        // "Dry copra, sun dried" is 20 characters, so the counter reads 20 of the 1000 allowed.
        assertEquals("20/1000", text(add, R.id.text_count));
        addImage(add);

        Coco.click(add.findViewById(R.id.btn_add_post));
        AppStart.until(() -> AppStart.top() == main, 10_000);
        // After a save, home shows MyPostListsFragment, whose row reads quantity Kg, category,
        // sub-category, then Rs price.
        AppStart.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.flHomeContainer) instanceof MyPostListsFragment, 10_000);
        Coco.expect(true, () -> Coco.texts(main.findViewById(R.id.my_post_rv)).contains("120 Kg Copra Milling, Rs 88.5"));

        JsonArray posts = TestSupport.get("posts?post_type=sell", token).getAsJsonObject("data").getAsJsonArray("posts");
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        // Product and sub-category are stored lower-case, and place_title is the geocoder's full
        // address.
        assertEquals("copra milling 120 88.5 Pollachi, Tamil Nadu 642001, India 642001 Dry copra, sun dried",
                String.join(" ", s(post, "product"), s(post, "product_type"), s(post, "quantity"), s(post, "price"),
                        s(post, "place_title"), s(post, "pincode"), s(post, "description")));
        // The coordinates come from the chosen place, not from the sign-in position (38, 78).
        assertEquals("[10.6609,77.0048]", post.getAsJsonObject("location").get("coordinates").toString());
        assertEquals(1, post.getAsJsonArray("images").size());
    }

    @Test
    public void anEditedPostIsPrefilledAndSavedWithItsImageChangesButABlockedOneCannotBeSaved() throws IOException {
        String token = TestSupport.signIn("9410000001", "Ravi", 41.0, 78, "Here", "642001");
        // Coco.post gives every post pincode 560001; this one has two images and the coir post
        // below has none.
        int id = Coco.post(token, "sell", "copra", "milling", "250", "95", 41.0, 78, "Here", 2);
        int blocked = Coco.post(token, "sell", "coir", "fibre", "40", "12", 41.0, 78, "Here", 0);
        Coco.server.blockPost(blocked);
        // The stored image list is kept so the order after the edit can be compared with it.
        JsonArray images = TestSupport.get("posts/" + id, token).getAsJsonObject("data").getAsJsonObject("post")
                .getAsJsonArray("images");
        MainActivity main = Coco.home();
        Coco.click(main.findViewById(R.id.flAddPost));
        Coco.expect(true, () -> Coco.texts(main.findViewById(R.id.my_post_rv)).contains("250 Kg Copra Milling, Rs 95"));
        RecyclerView mine = main.findViewById(R.id.my_post_rv);

        // Row 1 is the copra post and row 0 the coir post made after it, as the prices checked
        // below show.
        Coco.click(Coco.row(mine, 1).findViewById(R.id.iv_edit));
        AppStart.settle(100);
        SubFragmentsActivity edit = (SubFragmentsActivity) AppStart.top();
        // The form is filled once the post has loaded, so the test waits for the price first.
        Coco.expect("95", () -> text(edit, R.id.etPrice));
        assertEquals(TestSupport.string(R.string.coco_edit_post), text(edit, R.id.tv_title));
        assertEquals("Copra 250 Here 560001", String.join(" ", text(edit, R.id.et_catgory), text(edit, R.id.etQuantity),
                text(edit, R.id.etLocation), text(edit, R.id.etPincode)));
        assertEquals(View.GONE, edit.findViewById(R.id.tvBlocked).getVisibility());
        ((EditText) edit.findViewById(R.id.etPrice)).setText("99");
        RecyclerView tiles = edit.findViewById(R.id.rv_image);
        // Tapping the first image tile removes it, leaving one.
        Coco.click(Coco.row(tiles, 0));
        assertEquals(1, tiles.getAdapter().getItemCount());
        addImage(edit);
        Coco.click(edit.findViewById(R.id.btn_add_post));
        AppStart.until(() -> AppStart.top() == main, 10_000);
        Coco.expect(true, () -> Coco.texts(main.findViewById(R.id.my_post_rv)).contains("250 Kg Copra Milling, Rs 99.0"));

        JsonObject post = TestSupport.get("posts/" + id, token).getAsJsonObject("data").getAsJsonObject("post");
        // the price goes as a decimal (AddPostFragment: Double.valueOf)
        assertEquals("99.0", post.get("price").getAsString());
        JsonArray now = post.getAsJsonArray("images");
        assertEquals(2, now.size());
        // The kept image is the post's former second one, now first; the new upload follows it.
        assertEquals(images.get(1), now.get(0));

        Coco.click(Coco.row(mine, 0).findViewById(R.id.iv_edit));
        AppStart.settle(100);
        SubFragmentsActivity locked = (SubFragmentsActivity) AppStart.top();
        Coco.expect("12", () -> text(locked, R.id.etPrice));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tvBlocked).getVisibility());
        assertFalse(locked.findViewById(R.id.btn_add_post).isEnabled());

        // a post deleted elsewhere meanwhile can't be loaded, so its empty form can't be saved
        locked.finish();
        AppStart.settle(100);
        // Deletes the copra post directly on the backend while its row is still in the app's list.
        TestSupport.post("posts/" + id, null, token, "DELETE");
        Coco.click(Coco.row(mine, 1).findViewById(R.id.iv_edit));
        AppStart.settle(100);
        SubFragmentsActivity gone = (SubFragmentsActivity) AppStart.top();
        // Waits until the loading dialog is gone, so the empty fields are checked after the load
        // has failed.
        AppStart.until(() -> !Coco.loading(gone), 10_000);
        assertEquals("", text(gone, R.id.etPrice));
        assertFalse(gone.findViewById(R.id.btn_add_post).isEnabled());
    }

    @Test
    public void theFormIsCheckedFieldByFieldAndTakesAtMostTenImages() throws IOException {
        String token = TestSupport.signIn("9560000001", "Ravi", 56.0, 78, "Here", "642001");
        MainActivity main = Coco.home();
        Coco.click(main.findViewById(R.id.btBuy));
        AppStart.settle(100);
        SubFragmentsActivity add = (SubFragmentsActivity) AppStart.top();
        assertEquals("Buy", text(add, R.id.et_post_type));
        View save = add.findViewById(R.id.btn_add_post);

        // Each save below fails on the first field still wrong, in the order category,
        // sub-category, quantity, price, location, pincode, description.
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.pls_select_category), last(Coco.snackbars()));
        pick(add, R.id.et_catgory, 0);
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.pls_select_sub_category), last(Coco.snackbars()));
        pick(add, R.id.et_sub_category, 0);
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.coco_quantity_error), error(add, R.id.tilQuantity));
        ((EditText) add.findViewById(R.id.etQuantity)).setText("0");
        assertEquals("", text(add, R.id.etQuantity));
        // 9000 all selected and typed over
        ((EditText) add.findViewById(R.id.etQuantity)).setText("9000");
        ((EditText) add.findViewById(R.id.etQuantity)).getText().replace(0, 4, "6");
        assertEquals("6", text(add, R.id.etQuantity));
        ((EditText) add.findViewById(R.id.etQuantity)).setText("5");
        // A valid quantity clears the error set by the previous failed save.
        assertNull(error(add, R.id.tilQuantity));
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.coco_price_error), error(add, R.id.tilPrice));
        ((EditText) add.findViewById(R.id.etPrice)).setText("12");
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.coco_register_enter_location), error(add, R.id.tilLocation));
        ProfileTest.PlatformGeocoder.postalCode = "682001";
        Coco.click(add.findViewById(R.id.etLocation));
        SheetPlaceSearch places = Coco.dialog(add, SheetPlaceSearch.class);
        ((EditText) Coco.view(places).findViewById(R.id.et)).setText("Kochi");
        RecyclerView found = Coco.view(places).findViewById(R.id.rv);
        AppStart.until(() -> found.getAdapter().getItemCount() > 0, 10_000);
        Coco.click(Coco.row(found, 0).findViewById(R.id.llLayout));
        AppStart.until(() -> Coco.dialog(add, SheetPlaceSearch.class) == null, 10_000);
        AppStart.until(() -> text(add, R.id.etPincode).equals("682001"), 10_000);
        ((EditText) add.findViewById(R.id.etPincode)).setText("6820");
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.login_error_pin_min, 6), error(add, R.id.tilPincode));
        ((EditText) add.findViewById(R.id.etPincode)).setText("682001");
        Coco.click(save);
        assertEquals(TestSupport.string(R.string.coco_description_error), error(add, R.id.tilDescription));
        // None of the failed saves reached the backend.
        assertTrue(TestSupport.get("posts?post_type=buy", token).getAsJsonObject("data").getAsJsonArray("posts").isEmpty());

        for (int i = 0; i < 10; i++) {
            addImage(add);
        }
        // An eleventh add shows the max-image snackbar instead of opening the image sheet.
        Coco.click(add.findViewById(R.id.rl_add_post_image));
        assertNull(Coco.dialog(add, SheetAvatar.class));
        assertEquals(TestSupport.string(R.string.max_image_err), last(Coco.snackbars()));
        ((EditText) add.findViewById(R.id.etDescription)).setText("Tender coconuts wanted");
        Coco.click(save);
        AppStart.until(() -> AppStart.top() == main, 10_000);
        JsonObject post = TestSupport.get("posts?post_type=buy", token).getAsJsonObject("data").getAsJsonArray("posts")
                .get(0).getAsJsonObject();
        // Category 0 and sub-category 0 on a buy post give coconut tender, and the price of 12 is
        // stored as 12.0.
        assertEquals("coconut tender 5 12.0 682001 10", String.join(" ", s(post, "product"), s(post, "product_type"),
                s(post, "quantity"), s(post, "price"), s(post, "pincode"), String.valueOf(post.getAsJsonArray("images").size())));
    }

    private static String error(Activity a, int til) {
        CharSequence e = ((com.google.android.material.textfield.TextInputLayout) a.findViewById(til)).getError();
        // Null when no error is set, so assertNull can check that an error was cleared.
        return e == null ? null : e.toString();
    }

    private static String last(java.util.List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static String s(JsonObject o, String key) {
        // Gson's get gives null for an absent key, so a missing field fails here with a
        // NullPointerException.
        return o.get(key).getAsString();
    }

    /** Picks the item at a position from a drop-down (AutoSpinnerValue): a tap opens it, then the pick. */
    static void pick(Activity a, int id, int position) {
        AutoCompleteTextView view = a.findViewById(id);
        Coco.click(view);
        // The tap must open the popup; otherwise the list selection below has nothing to act on.
        assertTrue(view.isPopupShowing());
        view.setListSelection(position);
        // performCompletion puts the selected row's text into the field, as a tap on that row
        // would.
        view.performCompletion();
        // Lets listeners run, such as the one that fills the sub-category list.
        AppStart.settle(20);
    }

    /** Adds a photo from the gallery: the image sheet, then the picker's result delivered to the activity. */
    static void addImage(FragmentActivity a) throws IOException {
        // The tile count is taken first, so the wait below is for exactly one more image.
        int before = ((RecyclerView) a.findViewById(R.id.rv_image)).getAdapter().getItemCount();
        Coco.click(a.findViewById(R.id.rl_add_post_image));
        Coco.click(Coco.view(Coco.dialog(a, SheetAvatar.class)).findViewById(R.id.tvGallery));
        // The gallery option starts an ACTION_OPEN_DOCUMENT activity for a result, which the
        // shadow queues instead of running it.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The picked file is a real 64x48 PNG in the app's cache directory, so the app can open it
        // through the returned file URI.
        File photo = File.createTempFile("photo", ".png", a.getCacheDir());
        Files.write(photo.toPath(), Coco.png());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The image is read asynchronously, so the tile appears some time after the result is
        // delivered.
        AppStart.until(() -> ((RecyclerView) a.findViewById(R.id.rv_image)).getAdapter().getItemCount() == before + 1, 10_000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
