/*
 * Checks the fresh-install start through the AppStart host. launch resolves the launcher intent,
 * and until steps the looper and the activity stack until the language screen is on top. Before
 * each test, TestSupport.backend points that test's new app at the shared backend replacement and
 * resets the statics that outlive each Application. The second test then reads the colour code
 * Splash stored. It checks that Theme maps the base no-action-bar style to the suffixed style
 * resource, and that the style's accent attribute resolves to the same colour.
 */
package com.teltanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltanor.android.base.Theme;
import com.teltanor.android.ui.language.AppLanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher intent → BaseApplication → Splash → the language screen; the theme colour Splash sets. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void freshInstallStartsOnTheLanguageScreen() {
        AppStart.launch();
        // until fails with an AssertionError once 10 000 ms of app time, counted in 10 ms looper
        // steps, pass without the language screen on top.
        AppStart.until(() -> AppStart.top() instanceof AppLanguageActivity, 10_000);
        Activity shown = AppStart.top();
        RadioGroup languages = shown.findViewById(R.id.rg_lang);
        assertEquals(6, languages.getChildCount());
        assertEquals("English", ((RadioButton) languages.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) languages.getChildAt(0)).isChecked());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void theColourSplashSetsPicksTheSuffixedTheme() {
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof AppLanguageActivity, 10_000);
        // Splash stores #5D8128 rounded down to multiples of 15
        assertEquals("5a781e", Theme.getColorCode());
        int style = Theme.getId(R.style.AppTheme_NoActionBar);
        assertNotEquals(0, style);
        assertEquals("AppTheme.NoActionBar_5a781e", AppStart.top().getResources().getResourceEntryName(style));
        TypedValue accent = new TypedValue();
        AppStart.top().getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        // resolveAttribute with resolveRefs true yields the accent as an ARGB int, so the stored
        // code 5a781e reads back with a full 0xFF alpha byte.
        assertEquals(0xFF5A781E, accent.data);
    }
}
