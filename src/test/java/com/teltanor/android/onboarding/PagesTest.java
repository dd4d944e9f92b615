/*
 * Robolectric tests that open the app's static content screens against the backend set up by
 * TestSupport, and check what each screen loads into its WebView. One test follows Login's terms
 * and privacy links into CmsActivity and back. The other signs in and starts CmsListActivity and
 * ContentActivity directly by intent. The page helper reads the HTML through the WebView's shadow
 * after polling until a loadDataWithBaseURL call has been recorded, so each assertion checks only
 * how the delivered markup begins.
 */
package com.teltanor.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.cmslist.CmsListActivity;
import com.teltanor.android.ui.content.ContentActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CMS page, the CMS list and the content page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        // Runs before every test so each one talks to the backend that TestSupport.backend sets
        // up.
        TestSupport.backend();
    }

    /** Job 7: Login's terms and privacy links open GET cms/{id} in the WebView, titled by Login. */
    @Test
    public void loginLinksOpenTheirPages() {
        // With tips turned off the start ends on Login rather than on the language screen.
        PreferenceUtils.setShowTips(false);
        AppStart.launch();
        Login login = Screens.await(Login.class);
        Screens.tap(login.findViewById(R.id.tvTerms));
        CmsActivity terms = Screens.await(CmsActivity.class);
        // The bar title comes from the app's own string resource; the page body is checked
        // separately on the next line.
        assertEquals(TestSupport.string(R.string.coco_terms_condition), Screens.text(terms.getWindow().getDecorView(), R.id.tv_back_title));
        assertTrue(page(terms).startsWith("<h3>Terms and conditions</h3>"));
        // Tapping the back title closes the CMS screen, and awaiting Login confirms the return
        // before the second link is tried.
        Screens.tap(terms.findViewById(R.id.tv_back_title));
        Screens.await(Login.class);

        Screens.tap(login.findViewById(R.id.tvPrivacy));
        assertTrue(page(Screens.await(CmsActivity.class)).startsWith("<h3>Privacy policy</h3>"));
    }

    /** Job 8: CmsListActivity lists POST cms_list, a row opens its page; ContentActivity shows POST <url>. */
    @Test
    public void cmsListAndContentPageLoadWhenStarted() {
        // Signs in through TestSupport instead of the OTP screens; the list screen is then started
        // by intent, not reached through the UI.
        TestSupport.signIn("9700000131", "Selvi", 10.6609, 77.0048, "Pollachi", "642001");
        Activity list = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), CmsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv);
        // The list fills after the cms_list reply arrives, so row 3 is awaited; the Help
        // assertions below depend on the backend's fourth entry being Help.
        AppStart.until(() -> rows.findViewHolderForAdapterPosition(3) != null, 10_000);
        Screens.tap(rows.findViewHolderForAdapterPosition(3).itemView, R.id.tv);
        CmsActivity help = Screens.await(CmsActivity.class);
        assertEquals("Help", Screens.text(help.getWindow().getDecorView(), R.id.tv_back_title));
        assertTrue(page(help).startsWith("<h3>Help</h3>"));

        // createIntent takes a title and a relative content path; the title check below shows the
        // screen uses the first argument as its activity title.
        ContentActivity about = (ContentActivity) AppStart.start(
                ContentActivity.createIntent(RuntimeEnvironment.getApplication(), "About", "content/about-us"));
        assertEquals("About", about.getTitle().toString());
        assertTrue(page(about).startsWith("<h3>About us</h3>"));
    }

    /** The HTML the screen put in its WebView, once loaded. */
    private static String page(Activity screen) {
        WebView web = screen.findViewById(R.id.webView);
        // Only a loadDataWithBaseURL call satisfies this wait; the shadow's record of that call
        // holds the HTML returned.
        AppStart.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10_000);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
