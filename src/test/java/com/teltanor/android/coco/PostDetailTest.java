/*
 * Checks the post detail screen opened three ways: from a tapped home row, from a push intent
 * carrying a post id, and from a share link. A share link opened while signed out is held in
 * preferences until sign-in. Each path ends on the sub-fragments activity, and tests wait for its
 * content view to become visible before reading the seller, title, place, type badge and images.
 * Link handling is also checked for leading zeros, https, a post that no longer exists and a push
 * with no id.
 */
package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.dialog.DialogInfo;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.ui.splash.activity.Splash;
import com.teltanor.android.util.PreferenceUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the post detail, from a row, from a push and from a share link. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Before
    public void setUp() {
        Coco.setUp();
    }

    @Test
    public void aTappedRowOpensTheDetailWithItsImagesSellerAndBadge() {
        String seller = TestSupport.signIn("9290000001", "Meena", 29.0, 78, "Here", "642001");
        // The last argument gives the post two images, which the slider later shows as two pages.
        // The viewer signs in at the same place, so the distance reads 1 m.
        int id = Coco.post(seller, "sell", "copra", "milling", "250", "95", 29.0, 78, "Here", 2);
        TestSupport.signIn("9290000002", "Ravi", 29.0, 78, "Here", "642001");
        MainActivity main = Coco.home();

        // Row 1 is the first post, below the sort and filter bar.
        Coco.click(Coco.row(main.findViewById(R.id.rv), 1));
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity, 30_000);
        SubFragmentsActivity detail = (SubFragmentsActivity) AppStart.top();
        // Content stays hidden until the post has loaded, so the test waits for it before reading
        // any text.
        AppStart.until(() -> detail.findViewById(R.id.llContent).getVisibility() == View.VISIBLE, 10_000);
        assertEquals("Meena", text(detail, R.id.tv_profile_name));
        assertEquals("250 Kg Copra Milling, Rs 95", text(detail, R.id.tv_name_count));
        assertEquals("Here (1 m)", text(detail, R.id.tv_address));
        assertTrue(text(detail, R.id.tv_days_cl).endsWith("ago"));
        // A sell post shows the sell badge and hides the buy one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvSell).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvBuy).getVisibility());
        // The banner slider's first child is a ViewPager2, whose adapter count is the number of
        // images.
        ViewPager2 slides = (ViewPager2) ((android.view.ViewGroup) detail.findViewById(R.id.banner_slider1)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getItemCount());
        for (int ad : new int[]{R.id.my_template, R.id.adBanner, R.id.adBannerLarge, R.id.adBannerRectangle, R.id.adBannerSmart}) {
            assertEquals(View.GONE, detail.findViewById(ad).getVisibility());
        }

        Coco.click(detail.findViewById(R.id.back_iv));
        AppStart.until(() -> AppStart.top() == main, 10_000);
    }

    @Test
    public void aPushOpensTheDetailAndItsShareLogsFromTheDetail() {
        int[] ids = Coco.region(32.0);
        Coco.home();

        // The post id goes in as a string extra.
        Intent push = new Intent(BaseApplication.OPEN_POST).setPackage("com.teltanor.android").putExtra("post_id", String.valueOf(ids[1]));
        AppStart.start(push);
        SubFragmentsActivity detail = (SubFragmentsActivity) AppStart.top();
        AppStart.until(() -> detail.findViewById(R.id.llContent).getVisibility() == View.VISIBLE, 10_000);
        // no distance text was handed on: measured from the user's own place, 11 km south
        assertEquals("North (11 km)", text(detail, R.id.tv_address));
        // This post is a buy post with no images, so the slider is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvBuy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.banner_slider1).getVisibility());

        Coco.click(detail.findViewById(R.id.rlShare));
        RecyclerView targets = Coco.view(Coco.dialog(detail, SheetShare.class)).findViewById(R.id.rv);
        // Opened from the detail, the share sheet lists only copy link and more. The share logs an
        // event whose source is the detail.
        assertEquals(List.of(TestSupport.string(R.string.copy_link), TestSupport.string(R.string.more)), Coco.texts(targets));
        Coco.expect(List.of("click_share share_from detail"), () -> Coco.events(ids[1]));
    }

    @Test
    public void aShareLinkOpenedSignedOutIsKeptThroughSignInAndThenOpensThePost() {
        int[] ids = Coco.region(35.0);
        // Marks the user signed out, while the seeded posts stay on the server.
        BaseApplication.getAppRepository().saveIsLoggedIn(false);
        String inner = "http://www.marketplace.example/post/" + ids[2];

        AppStart.launch();
        AppStart.until(() -> !(AppStart.top() instanceof Splash), 30_000);
        // The inner post link is encoded as the outer link's parameter. While signed out, the
        // detail does not open; the inner link is stored instead.
        AppStart.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.marketplace.example/post/?link=" + Uri.encode(inner))));
        AppStart.until(() -> AppStart.top() != null && !(AppStart.top() instanceof SubFragmentsActivity)
                && !(AppStart.top() instanceof Splash), 30_000);
        assertEquals(inner, PreferenceUtils.getDynamicLink());

        BaseApplication.getAppRepository().saveIsLoggedIn(true);
        // Signing back in and launching again opens the stored post directly, and the stored link
        // is then cleared.
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity, 30_000);
        SubFragmentsActivity detail = (SubFragmentsActivity) AppStart.top();
        AppStart.until(() -> detail.findViewById(R.id.llContent).getVisibility() == View.VISIBLE, 10_000);
        assertEquals("500 Nos Coconut Tender, Rs 25", text(detail, R.id.tv_name_count));
        assertEquals("", PreferenceUtils.getDynamicLink());
    }

    @Test
    public void linksOpenThePostByItsNumberAGonePostIsNotAvailableAndAnIdlessPushGoesHome() {
        int[] ids = Coco.region(59.0);
        Coco.home();

        // the number may have leading zeros
        AppStart.start(link("http://www.marketplace.example/post/00" + ids[3]));
        // Waits for both the detail activity and its loaded content, because the activity appears
        // before the post arrives.
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity && loaded(AppStart.top()), 10_000);
        assertEquals("300 Nos Coconut Mature, Rs 30", text(AppStart.top(), R.id.tv_name_count));
        Coco.click(AppStart.top().findViewById(R.id.back_iv));
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 10_000);

        // https as well as http
        AppStart.start(link("https://www.marketplace.example/post/" + ids[1]));
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity && loaded(AppStart.top()), 10_000);
        assertEquals("1000 Nos Coconut Tender, Rs 18", text(AppStart.top(), R.id.tv_name_count));
        AppStart.top().onBackPressed();
        AppStart.settle(100);

        // a post that is gone: "not available", then the screen closes
        AppStart.start(link("http://www.marketplace.example/post/999999"));
        // Keeps the screen opened for the missing id so its dialog can be found afterwards.
        android.app.Activity gone = AppStart.top();
        AppStart.until(() -> Coco.dialog((SubFragmentsActivity) gone, DialogInfo.class) != null, 10_000);
        View info = Coco.view(Coco.dialog((SubFragmentsActivity) gone, DialogInfo.class));
        assertTrue(Coco.texts(info).contains(TestSupport.string(R.string.not_available)));
        // Confirming the dialog closes the detail and leaves the main screen on top.
        Coco.click(info.findViewById(R.id.btnPositive));
        AppStart.settle(100);
        assertTrue(AppStart.top() instanceof MainActivity);

        // a push without a post id goes home
        AppStart.start(new Intent(BaseApplication.OPEN_POST).setPackage("com.teltanor.android"));
        AppStart.settle(100);
        assertTrue(AppStart.top() instanceof MainActivity);
    }

    /**
     * Encodes an inner post link as the link parameter of a share link addressed to the app's
     * package, the same shape the home share produces.
     */
    private static Intent link(String inner) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://link.marketplace.example/post/?link=" + Uri.encode(inner)
                + "&apn=com.teltanor.android")).setPackage("com.teltanor.android");
    }

    private static boolean loaded(android.app.Activity a) {
        // The content view is checked for null before its visibility, since the top activity may
        // not have it yet.
        return a.findViewById(R.id.llContent) != null && a.findViewById(R.id.llContent).getVisibility() == View.VISIBLE;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
