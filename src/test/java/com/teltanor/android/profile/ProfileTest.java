/*
 * Drives the profile tab end to end under Robolectric against a local backend. Each test signs in
 * a fresh mobile number and launches the app until the main screen and its category list are
 * ready. It then taps into one screen and checks both the views and what the backend or
 * preferences hold afterwards. Small static helpers wrap taps, text reads, field errors and the
 * snackbar, so each test reads as a user's steps. The geocoder shadow shares static state: a test
 * sets the postal code before the lookup and reads back which thread asked.
 */
package com.teltanor.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.dialog.SheetAvatar;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.util.PreferenceUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.BackendServer;

/** The profile tab and what it opens: edit profile, avatar, contact us, settings, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.PlatformGeocoder.class)
public class ProfileTest {

    /** The platform's geocoder (a Google service on a phone): answers with the postal code a test gives. */
    @Implements(Geocoder.class)
    public static class PlatformGeocoder {
        /**
         * Set by a test before it triggers a lookup; every lookup answers with one Address
         * carrying this value.
         */
        public static String postalCode;
        /** Whether the last lookup ran on the main thread (where its network wait would freeze the screen). */
        public static boolean onMainThread;

        /**
         * Replaces Geocoder.getFromLocation, so no lookup leaves the JVM; the coordinates and max
         * count are ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Compared by looper identity: true only when called on the main thread, which the
            // edit test checks is not the case.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address a = new Address(Locale.getDefault());
            a.setPostalCode(postalCode);
            // Always one result, whatever max asks for.
            return Collections.singletonList(a);
        }
    }

    /**
     * Fresh per test from setUp; the contact tests read the messages it stored.
     */
    private BackendServer server;
    /**
     * Set by profileTab's sign-in; serverUser needs it, so profileTab must run first.
     */
    private String token;

    @Before
    public void setUp() {
        // Runs before each test, so the backend exists before profileTab signs in against it.
        server = TestSupport.backend();
    }

    /** A signed-in user (who has been through the language screen and tips) on the profile tab. */
    private Activity profileTab(String mobile) {
        // Each test passes its own mobile number, so each works with its own user; the
        // coordinates, place title and pincode become the saved profile that the edit test reads
        // back.
        token = TestSupport.signIn(mobile, "Asha", 11.0168, 76.9558, "Gandhipuram, Coimbatore", "641012");
        // Set before launch so the tips step is skipped and the start ends on MainActivity.
        PreferenceUtils.setShowTips(false);
        AppStart.launch();
        // Waits up to 20 seconds for both conditions, so the tab is not opened before the home
        // data has loaded.
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        // The account tab lives inside MainActivity, so the activity returned is the main screen
        // itself.
        click(AppStart.top(), R.id.flAccount);
        return AppStart.top();
    }

    /** A tap, and the frame after it (ButterKnife takes no second tap before that). */
    private static void click(View root, int id) {
        // performClick runs the listener at once; the 100 ms settle then lets posted work and the
        // next frame run before another tap.
        root.findViewById(id).performClick();
        AppStart.settle(100);
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns the newly started activity: it waits up to 5 seconds for the top activity to differ
     * from the caller, then settles 300 ms so its fragments are attached before lookups.
     */
    private static Activity open(Activity from, int row) {
        from.findViewById(row).performClick();
        AppStart.until(() -> AppStart.top() != from, 5_000);
        AppStart.settle(300);
        return AppStart.top();
    }

    /**
     * Null when the container holds no fragment, which the first test uses to tell activity rows
     * from fragment rows.
     */
    private static Fragment screen(Activity a, int container) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, without key events; text watchers still fire through setText.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The error shown under a TextInputLayout, or null when there is none; the validation tests
     * join these with a bar, so a missing one reads as the text null.
     */
    private static CharSequence error(Activity a, int til) {
        return ((TextInputLayout) a.findViewById(til)).getError();
    }

    /** The app's snackbar (BaseActivity.showToast): a view it adds to the window manager. */
    private static String snackbar(Activity a) {
        // Scans every view attached to the window manager and takes the first with an R.id.text
        // child; returns null when no snackbar is attached.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.text) != null) return text(v, R.id.text);
        }
        return null;
    }

    private JsonObject serverUser() {
        // Reads the user as the backend now stores it, through users/verify with the signed-in
        // token, so the checks test server state rather than the screen.
        return TestSupport.get("users/verify", token).getAsJsonObject("data").getAsJsonObject("user");
    }

    @Test
    public void profileTabShowsTheUserAndOpensEachRow() {
        // The name comes from profileTab's sign-in; the version line is the resource string plus a
        // space and the build's version.
        Activity main = profileTab("9444000001");
        assertEquals("Asha", text(main, R.id.tv_profile_name));
        assertEquals(TestSupport.string(R.string.coco_app_version) + " 1.0.10", text(main, R.id.tv_app_version));
        List<String> opened = new ArrayList<>();
        // Each row is opened from main and identified, then its activity is finished, so every
        // open starts from the tab.
        for (int row : new int[]{R.id.et_edit_profile, R.id.tv_setting, R.id.tv_contact_us, R.id.tvLanguage,
                R.id.tvNotificationSettings, R.id.tv_about_us, R.id.tv_privacy_policy, R.id.tv_terms_condition, R.id.tv_help}) {
            Activity top = open(main, row);
            Fragment sub = screen(top, R.id.flSubContainer);
            // CMS rows are named by their title plus the ARG_ID extra (0 if absent), for example
            // About us 1. Other rows are named by the fragment in flSubContainer, or by the
            // activity's class when it hosts none.
            opened.add(top instanceof CmsActivity ? text(top, R.id.tv_back_title) + " " + top.getIntent().getIntExtra(CmsActivity.ARG_ID, 0)
                    : (sub != null ? sub : top).getClass().getSimpleName());
            top.finish();
            AppStart.settle(100);
        }
        // Nine entries, in the same order as the rows array.
        assertEquals(Arrays.asList("EditProfileFragment", "SettingsFragment", "ContactUsFragment", "ProfileLanguageActivity",
                "NotificationActivity", "About us 1", "Privacy policy 2", "Terms and conditions 3", "Help 4"), opened);
        // After all the finishes the same main activity is on top again, so no row replaced it.
        assertSame(main, AppStart.top());
    }

    @Test
    public void editProfileSavesNameAndPlaceOnTheServer() {
        Activity edit = open(profileTab("9444000002"), R.id.et_edit_profile);
        // The form fills asynchronously from the profile; waiting for a non-empty name avoids
        // reading blanks.
        AppStart.until(() -> text(edit, R.id.etName).length() > 0, 5_000);
        // These match profileTab's sign-in: name, the mobile number, place title and pincode.
        assertEquals(Arrays.asList("Asha", "9444000002", "Gandhipuram, Coimbatore", "641012"), Arrays.asList(text(edit, R.id.etName),
                text(edit, R.id.etMobile), text(edit, R.id.etLocation), text(edit, R.id.etPincode)));

        // Set before the place is picked. The geocoder's pincode then differs from the signed-in
        // 641012, and the wait below relies on that.
        PlatformGeocoder.postalCode = "682001";
        click(edit, R.id.etLocation);
        // The place search opens as a sheet fragment on the edit activity; get() fails the test if
        // it did not open.
        View sheet = ((FragmentActivity) edit).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SheetPlaceSearch).findFirst().get().getView();
        ((TextView) sheet.findViewById(R.id.et)).setText("Kochi");
        RecyclerView places = sheet.findViewById(R.id.rv);
        // Typing a query fills the result list; the first row is chosen once any result appears.
        AppStart.until(() -> places.getChildCount() > 0, 5_000);
        places.getChildAt(0).findViewById(R.id.llLayout).performClick();
        AppStart.until(() -> text(edit, R.id.etLocation).startsWith("Kochi"), 5_000);
        // The location text changes first and the pincode only after the geocoder lookup, so each
        // is waited on separately.
        AppStart.until(() -> !text(edit, R.id.etPincode).equals("641012"), 5_000);
        assertEquals("682001", text(edit, R.id.etPincode));
        assertFalse(PlatformGeocoder.onMainThread);
        type(edit, R.id.etName, "Asha K");
        click(edit, R.id.btnRegister);
        // The new name reaching the preferences marks the save as complete before the checks
        // below.
        AppStart.until(() -> "Asha K".equals(PreferenceUtils.getProfileName()), 5_000);

        assertEquals(TestSupport.string(R.string.updated_successfully), snackbar(edit));
        // The coordinates and place id come from the chosen search result, the postal code from
        // the geocoder shadow.
        assertEquals(Arrays.asList("9.9312", "76.2673", "682001", "pl-kochi"), Arrays.asList(PreferenceUtils.getCoCoLatitude(),
                PreferenceUtils.getCoCoLongitude(), PreferenceUtils.getCocoPostalCode(), PreferenceUtils.getCocoPlaceId()));
        JsonObject user = serverUser();
        assertEquals("Asha K", user.get("username").getAsString());
        // The server keeps the title exactly as the field shows it.
        assertEquals(text(edit, R.id.etLocation), user.get("location_title").getAsString());
        assertEquals("682001", user.get("pincode").getAsString());
        // The server stores the point as latitude then longitude, the same order as the
        // preferences.
        assertEquals("[9.9312,76.2673]", user.getAsJsonObject("location_lat_long").get("coordinates").toString());
        click(edit, R.id.tv_back_title);
        // Going back shows the new name on the tab.
        assertEquals("Asha K", text(AppStart.top(), R.id.tv_profile_name));
    }

    /**
     * Native graphics give bitmaps real pixels that the app can scale and encode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheGalleryIsCompressedUploadedAndShown() throws Exception {
        Activity edit = open(profileTab("9444000003"), R.id.et_edit_profile);
        AppStart.until(() -> text(edit, R.id.etName).length() > 0, 5_000);
        click(edit, R.id.cl_click_image);
        // Tapping the photo opens the avatar sheet; its gallery row then launches the document
        // picker.
        click(((FragmentActivity) edit).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SheetAvatar)
                .findFirst().get().getView(), R.id.tvGallery);

        // the system's document picker returns the image the user picked
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 400 by 200 black JPEG is the file the picker hands back.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The content resolver serves these bytes for the picked uri each time it is opened.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result is matched to this request, so its action, category and type must equal those
        // of the intent the app started.
        Intent request = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // An avatar URL in the repository marks the upload as finished.
        AppStart.until(() -> !BaseApplication.getAppRepository().getUserAvatar().isEmpty(), 10_000);

        String url = serverUser().get("image").getAsString();
        assertEquals(url, BaseApplication.getAppRepository().getUserAvatar());
        assertEquals(TestSupport.string(R.string.msg_avatar_update_success), snackbar(edit));
        // The uploaded file is fetched back from its URL and decoded to check its size.
        BufferedImage uploaded = ImageIO.read(new URL(url));
        // 400 by 200 in gives 720 by 540 on the server, so the stored size does not follow the
        // source's shape.
        assertEquals(Arrays.asList(720, 540), Arrays.asList(uploaded.getWidth(), uploaded.getHeight()));
        // A TransitionDrawable in the preview shows the new image was loaded in.
        AppStart.until(() -> ((ImageView) edit.findViewById(R.id.iv)).getDrawable() instanceof TransitionDrawable, 5_000);

        // the camera app returns a thumbnail
        click(edit, R.id.cl_click_image);
        click(((FragmentActivity) edit).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SheetAvatar)
                .findFirst().get().getView(), R.id.tvCamera);
        // The camera result carries its picture as a 160 by 120 Bitmap in the data extra.
        shadowOf(edit).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        // Waits for a URL different from the gallery upload's, so the size check below is on this
        // upload.
        AppStart.until(() -> !url.equals(BaseApplication.getAppRepository().getUserAvatar()), 10_000);
        uploaded = ImageIO.read(new URL(serverUser().get("image").getAsString()));
        // The 160 by 120 thumbnail also comes out at 720 by 540.
        assertEquals(Arrays.asList(720, 540), Arrays.asList(uploaded.getWidth(), uploaded.getHeight()));
        click(edit, R.id.tv_back_title);
        ImageView tab = AppStart.top().findViewById(R.id.iv_profile);
        // The tab's avatar must finish its transition with a bitmap as its second layer.
        AppStart.until(() -> tab.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) tab.getDrawable()).getDrawable(1) instanceof BitmapDrawable, 5_000);
    }

    @Test
    public void contactUsSendsTheMessageToTheServer() {
        Activity contact = open(profileTab("9444000004"), R.id.tv_contact_us);
        type(contact, R.id.etName, "Asha");
        type(contact, R.id.etEmail, "asha@example.in");
        type(contact, R.id.etMessage, "Need a tractor");
        click(contact, R.id.btnSubmit);
        // The message field clearing marks a sent form.
        AppStart.until(() -> text(contact, R.id.etMessage).isEmpty(), 5_000);
        assertEquals(TestSupport.string(R.string.msg_conact_successfully_sent), snackbar(contact));
        // Name and email are cleared too; joining them checks both in one assert.
        assertEquals("", text(contact, R.id.etName) + text(contact, R.id.etEmail));
        // Matched as a JSON fragment of the backend's stored messages, so field names and their
        // order matter.
        assertTrue(server.contactMessages().contains("\"name\":\"Asha\",\"email\":\"asha@example.in\",\"message\":\"Need a tractor\""));
    }

    @Test
    public void settingsOpensLanguageAndDeleteAccountOnlyAsks() {
        Activity settings = open(profileTab("9444000005"), R.id.tv_setting);
        // The language row opens an activity of its own; it is closed and the settings screen is
        // kept.
        Activity language = open(settings, R.id.tv_language);
        assertTrue(language instanceof ProfileLanguageActivity);
        language.finish();
        AppStart.settle(100);
        click(settings, R.id.tv_delete_account);
        Fragment screen = screen(settings, R.id.flSubContainer);
        // The confirm dialog is a child fragment of the settings screen, tagged Delete.
        View ask = screen.getChildFragmentManager().findFragmentByTag("Delete").getView();
        assertEquals(TestSupport.string(R.string.coco_delete_account), text(ask, R.id.tvTitle));
        // Even the positive button only dismisses it: afterwards the dialog is gone, the user
        // still exists on the server and the session stays signed in.
        click(ask, R.id.btnPositive);
        assertNull(screen.getChildFragmentManager().findFragmentByTag("Delete"));
        assertEquals("Asha", serverUser().get("username").getAsString());
        assertTrue(BaseApplication.getAppRepository().isLoggedIn());
        click(settings, R.id.tv_back_title);
        assertTrue(AppStart.top() instanceof MainActivity);
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndTheNextStartIsLogin() {
        Activity main = profileTab("9444000006");
        // The logout dialog is a child fragment of the tab fragment in flHomeContainer, tagged
        // logout.
        Fragment tab = screen(main, R.id.flHomeContainer);
        // The same dialog is opened three times. Negative and close leave the user signed in, and
        // only positive, tried last, signs out; for example, after btnClose isLoggedIn is still
        // true.
        for (int button : new int[]{R.id.btnNegative, R.id.btnClose, R.id.btnPositive}) {
            click(main, R.id.tv_logout);
            View ask = tab.getChildFragmentManager().findFragmentByTag("logout").getView();
            assertEquals(TestSupport.string(R.string.coco_logout), text(ask, R.id.tvTitle));
            click(ask, button);
            assertEquals(button != R.id.btnPositive, BaseApplication.getAppRepository().isLoggedIn());
        }
        // Signing out brings up Login and finishes the main screen.
        AppStart.until(() -> AppStart.top() instanceof Login, 5_000);
        assertTrue(main.isDestroyed());
        assertEquals("", BaseApplication.getAppRepository().getOAuthKey());

        // A fresh launch with no session ends on Login again.
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof Login, 10_000);
    }

    @Test
    public void contactUsChecksNameThenEmailThenMessage() {
        Activity contact = open(profileTab("9444000007"), R.id.tv_contact_us);
        List<String> errors = new ArrayList<>();
        // Paired by index with values. Each step fixes one more field, so the next rule is the
        // first to fail; the message is never filled.
        int[] fields = {R.id.etName, R.id.etName, R.id.etEmail, R.id.etEmail};
        String[] values = {"", "Ravi", "ravi@", "ravi@example.in"};
        for (int i = 0; i < fields.length; i++) {
            type(contact, fields[i], values[i]);
            click(contact, R.id.btnSubmit);
            // Only one field shows an error at a time: name first, then email presence, then email
            // format, then message.
            errors.add(error(contact, R.id.tilName) + "|" + error(contact, R.id.tilEmail) + "|" + error(contact, R.id.tilMessage));
        }
        assertEquals(Arrays.asList(TestSupport.string(R.string.coco_register_empty_name) + "|null|null",
                "null|" + TestSupport.string(R.string.coco_empty_email) + "|null",
                "null|" + TestSupport.string(R.string.coco_valid_email) + "|null",
                "null|null|" + TestSupport.string(R.string.coco_empty_msg)), errors);
        // None of the four submits reached the backend.
        assertFalse(server.contactMessages().contains("Ravi"));
    }

    @Test
    public void editProfileChecksNameThenPincodeThenItsLength() {
        Activity edit = open(profileTab("9444000008"), R.id.et_edit_profile);
        AppStart.until(() -> text(edit, R.id.etName).length() > 0, 5_000);
        // A name of only a space counts as empty; the pincode is cleared as well, yet only the
        // name error shows.
        type(edit, R.id.etName, " ");
        type(edit, R.id.etPincode, "");
        click(edit, R.id.btnRegister);
        assertEquals(TestSupport.string(R.string.coco_register_empty_name) + "|null", error(edit, R.id.tilName) + "|" + error(edit, R.id.tilPincode));
        type(edit, R.id.etName, "Ravi");
        click(edit, R.id.btnRegister);
        // With the name fixed, the empty pincode is reported next.
        assertEquals("null|" + TestSupport.string(R.string.ppls_enter_pincode), error(edit, R.id.tilName) + "|" + error(edit, R.id.tilPincode));
        // Five digits, one short of the six the message is formatted with.
        type(edit, R.id.etPincode, "12345");
        click(edit, R.id.btnRegister);
        // String.valueOf turns a missing error into the text null, so a mismatch shows in the
        // assert.
        assertEquals(TestSupport.string(R.string.login_error_pin_min, 6), String.valueOf(error(edit, R.id.tilPincode)));
    }
}
