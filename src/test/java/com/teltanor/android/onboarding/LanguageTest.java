/*
 * Exercises the app's language screens under Robolectric against the test backend. The first test
 * follows the first start: AppLanguageActivity, then the tips pager, then Login. A second test
 * shows that Next with no language checked asks for one. The last test changes the language from
 * the profile and checks the preference, the repository, the server user, the reloaded categories
 * and the applied locale. The helper in builds resources for another locale, so expected strings
 * are read from the app's own translations rather than written out.
 */
package com.teltanor.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;
import com.teltanor.android.ui.language.AppLanguageActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.tips.activity.TipsListActivity;
import com.teltanor.android.util.PreferenceUtils;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language screens (first start, profile) and the tips pager. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Jobs 2-3: the first start: a language chosen among own-language names, stored and applied; the tips; Login. */
    @Test
    public void firstStartChoosesALanguageThenShowsTheTips() {
        // Without a sign-in, the launch stops at the language choice.
        AppStart.launch();
        AppLanguageActivity language = Screens.await(AppLanguageActivity.class);
        RadioGroup languages = language.findViewById(R.id.rg_lang);
        TextView hindi = (TextView) languages.getChildAt(1);
        // Each option shows the language name in the current locale followed by its own-language
        // name in parentheses.
        assertEquals(TestSupport.string(R.string.coco_lang_hi) + " (" + in("hi").getString(R.string.coco_lang_hi) + ")",
                hindi.getText().toString());
        Screens.tap(hindi);
        // The choice is written to two places, PreferenceUtils and the app repository, and both
        // must agree.
        assertEquals("hi", PreferenceUtils.getCocoLanguage());
        assertEquals("hi", BaseApplication.getAppRepository().getLanguageCode());
        Screens.tap(language.findViewById(R.id.btn_next));

        TipsListActivity tips = Screens.await(TipsListActivity.class);
        // The settle lets the pager lay out its first page before the title is read.
        AppStart.settle(300);
        assertEquals(in("hi").getStringArray(R.array.tips_title)[0], ((TextView) tips.findViewById(R.id.tvTipTitle)).getText().toString());
        assertEquals(2, tips.viewPager.getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) tips.dotsIndicator.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, tips.btnSkip.getVisibility());
        // On the first of the two tips only Skip is visible. The last page swaps them.
        assertEquals(View.INVISIBLE, tips.btnNext.getVisibility());
        tips.viewPager.setCurrentItem(1);
        AppStart.settle(500);
        assertEquals(View.VISIBLE, tips.btnNext.getVisibility());
        assertEquals(View.INVISIBLE, tips.btnSkip.getVisibility());
        Screens.tap(tips.btnNext);
        Screens.await(Login.class);
        // Finishing the tips clears the flag, so they are not shown again.
        assertFalse(PreferenceUtils.isShowTips());
    }

    /** With no language checked (a stored one this version doesn't offer), Next asks for a choice. */
    @Test
    public void nextWithoutAChoiceAsksForOne() {
        // "mr" is stored but not offered, so no radio button matches and none is checked.
        PreferenceUtils.setCocoLanguage("mr");
        AppStart.launch();
        AppLanguageActivity language = Screens.await(AppLanguageActivity.class);
        assertEquals(View.NO_ID, ((RadioGroup) language.findViewById(R.id.rg_lang)).getCheckedRadioButtonId());
        Screens.tap(language.findViewById(R.id.btn_next));
        assertEquals(TestSupport.string(R.string.coco_select_lang_info), Screens.text(Screens.dialog(), R.id.tvMessage));
        // The dialog leaves the user on the language screen.
        assertEquals(language, AppStart.top());
    }

    /** Job 9: the profile's language change: both stores, the server, the locale, categories again, MainActivity. */
    @Test
    public void profileLanguageChangeIsStoredSentAndApplied() {
        String token = TestSupport.signIn("9700000121", "Kavi", 10.6609, 77.0048, "Pollachi", "642001");
        // With tips marked as seen, the launch is awaited straight on MainActivity.
        PreferenceUtils.setShowTips(false);
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        Screens.tap(AppStart.top().findViewById(R.id.flAccount));
        Screens.tap(AppStart.top().findViewById(R.id.tvLanguage));
        ProfileLanguageActivity screen = Screens.await(ProfileLanguageActivity.class);
        // Child 2 of the group is Tamil.
        Screens.tap(((RadioGroup) screen.findViewById(R.id.rg_lang)).getChildAt(2));

        // The language change ends on a fresh MainActivity, so the wait is repeated, including for
        // the category list loaded again.
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        assertEquals("ta", PreferenceUtils.getCocoLanguage());
        assertEquals("ta", BaseApplication.getAppRepository().getLanguageCode());
        // The server copy is polled through users/verify, because the update may land after the
        // screen has changed.
        AppStart.until(() -> "ta".equals(user(token).get("lang").getAsString()), 5_000);
        assertEquals("தேங்காய்", BaseApplication.getCategoryList().get(0).getName());
        // The locale is read from the top activity's configuration, which shows it was applied and
        // not only stored.
        assertEquals("ta", AppStart.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static JsonObject user(String token) {
        return TestSupport.get("users/verify", token).getAsJsonObject("data").getAsJsonObject("user");
    }

    /** The app's resources in another language. */
    private static Resources in(String language) {
        // The configuration is copied so the application's own configuration stays unchanged.
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return RuntimeEnvironment.getApplication().createConfigurationContext(config).getResources();
    }
}

