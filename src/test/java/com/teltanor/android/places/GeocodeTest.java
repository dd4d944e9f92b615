/*
 * Calls Geocode directly, with the language screen as its host, to check reverse geocoding against
 * the backend replacement. A lookup at 10.79, 76.66 must deliver exactly one Result to the
 * callback. The same lookup against an unreachable base URL must then show a DialogError with
 * reach_error and deliver nothing more. Both waits also require the screen's progressDialog to be
 * cleared, so the loading indicator must close on success and on failure alike.
 */
package com.teltanor.android.places;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.Geocode;
import com.teltanor.android.model.geocodeaddress.Result;
import com.teltanor.android.ui.dialog.DialogError;
import com.teltanor.android.ui.language.AppLanguageActivity;
import com.teltanor.android.util.PreferenceUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reverse geocoding as sign-in and registration use it (custom/Geocode over custom/mvp). */
@RunWith(RobolectricTestRunner.class)
public class GeocodeTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void nearestPlaceIsHandedOnAndAFailureShowsItsDialog() {
        // The language screen is the one a fresh start shows, and it serves as the BaseActivity
        // that Geocode needs.
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof AppLanguageActivity, 10_000);
        BaseActivity screen = (BaseActivity) AppStart.top();
        List<Result> got = new ArrayList<>();
        new Geocode(screen).get(new LatLng(10.79, 76.66), got::add);
        AppStart.until(() -> got.size() == 1 && screen.progressDialog == null, 5000);
        assertEquals("pl-palakkad", got.get(0).getPlaceId());
        assertEquals("Palakkad, Kerala 678001, India", got.get(0).getFormattedAddress());

        // no server to reach
        PreferenceUtils.setUrl("http://127.0.0.1:9/");
        new Geocode(screen).get(new LatLng(10.79, 76.66), got::add);
        AppStart.until(() -> screen.progressDialog == null && error(screen) != null, 5000);
        assertEquals(TestSupport.string(R.string.reach_error),
                ((TextView) error(screen).getDialog().findViewById(R.id.tvMessage)).getText().toString());
        // The second call shares the got list, so a size still at 1 shows the failed lookup
        // invoked no callback.
        assertEquals(1, got.size());
    }

    /**
     * Returns the first DialogError among the screen's fragments, or null while none has been
     * added.
     */
    private static DialogError error(BaseActivity screen) {
        return (DialogError) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogError).findFirst().orElse(null);
    }
}
