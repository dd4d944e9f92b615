/*
 * Checks event logging. A Robolectric shadow of Firebase Analytics records each logged event name
 * with its sorted parameter keys, and the test backend's event log shows which events reach the
 * server. Signed out, nothing reaches the server. Signed in, only call, WhatsApp, language and
 * share events are forwarded, without the android_ prefix and with their source parameter, value
 * and post id. Each test notes the log size before acting and reads only the entries after it.
 */
package com.teltanor.android.events;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Event logging: every event goes to Firebase Analytics; for a signed-in user the server's event
 * list decides which of call, WhatsApp, language and share also go to POST events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventsTest.Analytics.class)
public class EventsTest {
    /**
     * The test backend; its event log is read by size and by the entries added after a noted
     * count.
     */
    BackendServer server;

    /** Records what the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        /**
         * Static so the shadow and the test share one list, which is cleared before each test.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // A TreeSet lists the keys in sorted order, whatever order the bundle holds them in.
            events.add(name + " " + new TreeSet<>(params.keySet()));
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
        Analytics.events.clear();
    }

    @Test
    public void aLanguageChangeIsLoggedAndSentWithTheNewLanguage() {
        String token = TestSupport.signIn("9000000501", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        // The language change should then be the only new entry after this count.
        int logged = server.eventLog().size();
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        AppStart.top().findViewById(R.id.flAccount).performClick();
        AppStart.until(() -> AppStart.top().findViewById(R.id.tvLanguage) != null, 5_000);
        AppStart.top().findViewById(R.id.tvLanguage).performClick();
        AppStart.until(() -> AppStart.top() instanceof ProfileLanguageActivity, 5_000);
        RadioGroup languages = AppStart.top().findViewById(R.id.rg_lang);
        ((RadioButton) languages.getChildAt(1)).setChecked(true); // Hindi

        // Waits for both the new event and the user's language on the server turning to hi.
        AppStart.until(() -> server.eventLog().size() == logged + 1
                && "hi".equals(TestSupport.get("users/verify", token).getAsJsonObject("data").getAsJsonObject("user").get("lang").getAsString()), 10_000);
        // The post id is empty, which leaves two spaces in the joined string.
        assertEquals("language app_language hi  app", sent(server.eventLog().get(logged)));
        assertEquals(true, Analytics.events.contains("android_language [app_language, selected_language_from]"));
    }

    /** Signed out nothing reaches the server; signed in only the four events, each with its parameter. */
    @Test
    public void onlyCallWhatsAppLanguageAndShareAreSentAndOnlyWhenSignedIn() {
        AppStart.launch();
        AppStart.settle(500);
        int logged = server.eventLog().size();
        BaseApplication.logEvent("android_click_call", bundle("post_id", "7", "call_from", "home"));
        AppStart.settle(500);
        // Signed out, the server log stays the same size even after settling.
        assertEquals(logged, server.eventLog().size());

        TestSupport.signIn("9000000502", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        BaseApplication.logEvent("android_click_call", bundle("post_id", "7", "call_from", "detail"));
        AppStart.until(() -> server.eventLog().size() == logged + 1, 10_000);
        // Neither back_call nor select_item is forwarded. A share whose source is the integer 2
        // goes out as my_listing. A share with no parameters goes out with source home and an
        // empty post id.
        BaseApplication.logEvent("android_back_call", bundle("post_id", "7"));
        BaseApplication.logEvent("select_item", bundle("post_id", "7"));
        BaseApplication.logEvent("android_click_whatsapp", bundle("post_id", "8", "wp_from", "home"));
        Bundle share = bundle("post_id", "9");
        share.putInt("share_from", 2);
        BaseApplication.logEvent("android_click_share", share);
        BaseApplication.logEvent("android_click_share", new Bundle());
        // Four of the six calls reach the server.
        AppStart.until(() -> server.eventLog().size() == logged + 4, 10_000);
        AppStart.settle(500);
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> event : server.eventLog().subList(logged, logged + 4)) sent.add(sent(event));
        // Sorted because the four requests may arrive in any order.
        Collections.sort(sent);
        assertEquals(Arrays.asList("click_call call_from detail 7 app", "click_share share_from home  app",
                "click_share share_from my_listing 9 app", "click_whatsapp wp_from home 8 app"), sent);
        // The extra settle before this check gives a late fifth event time to show up.
        assertEquals(logged + 4, server.eventLog().size());
        // Firebase Analytics gets every one
        for (String name : Arrays.asList("android_click_call", "android_back_call", "select_item", "android_click_whatsapp")) {
            // Analytics receives each event, including the two the server never gets.
            assertEquals(true, Analytics.events.stream().anyMatch(e -> e.startsWith(name + " ")));
        }
    }

    /**
     * Joins the stored fields with spaces; a missing field prints as null.
     */
    static String sent(Map<String, Object> event) {
        return event.get("event") + " " + event.get("event_param") + " " + event.get("event_value") + " "
                + event.get("post_id") + " " + event.get("action_triggered");
    }

    /**
     * Reads alternating keys and values, so it expects an even number of arguments.
     */
    static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return bundle;
    }
}
