/*
 * Feeds push messages to the app's messaging service the way Firebase delivers them, then checks
 * the notification posted and the screen its tap opens. deliver finds the service by resolving the
 * MESSAGING_EVENT intent. It builds a RemoteMessage with a fixed title and body plus an optional
 * image and data pairs, clears the tray and waits for exactly one notification. tap starts the
 * saved intent of that notification's PendingIntent. Whether a tap opens anything depends on a
 * user being signed in before the message is delivered.
 */
package com.teltanor.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.firebase.MyFirebaseMessagingService;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.coco.postdetail.PostDetailFragment;
import com.teltanor.android.ui.newsdetail.activity.NewsDetailActivity;
import com.teltanor.android.ui.notification.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: the service registered for MESSAGING_EVENT shows each on the app's channel; a tap
 * opens the screen its click_action names, for a signed-in user only.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Base URL of the test backend's static files, set before each test.
     */
    String images;

    @Before
    public void setUp() {
        images = TestSupport.backend().baseUrl() + "static/";
    }

    @Test
    public void aNewsPushShowsAndItsTapOpensTheNews() {
        TestSupport.signIn("9000000401", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        // The image URL points at the backend's static files, so the expanded picture must be
        // downloaded.
        Notification shown = deliver(images + "news5.png", "click_action", "OPEN_NEWS", "news_id", "5");
        assertEquals(TestSupport.string(R.string.default_notification_channel_id), shown.getChannelId());
        assertEquals("Fresh news", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Heavy rain expected", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The big picture extra is present only when the image was fetched.
        assertTrue(shown.extras.getParcelable(Notification.EXTRA_PICTURE) != null);

        tap(shown);
        // The news screen loads its body into the WebView; waiting for loaded data avoids reading
        // before the fetch ends.
        AppStart.until(() -> AppStart.top() instanceof NewsDetailActivity
                && shadowOf((WebView) AppStart.top().findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null, 10_000);
        assertEquals("Farmers are advised to clear drains in their groves before the rain.",
                shadowOf((WebView) AppStart.top().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * click_action picks the screen (post, settings; anything else the app), also when the tray's
     * own notification starts the launcher with the data; signed out, a tap opens nothing.
     */
    @Test
    public void theTapFollowsClickActionForASignedInUserOnly() {
        AppStart.launch();
        // No user is signed in yet: a notification is still shown, but it carries no content
        // intent.
        Notification signedOut = deliver(null, "click_action", "OPEN_NEWS", "news_id", "5");
        assertNull(signedOut.contentIntent);

        TestSupport.signIn("9000000402", "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        // OPEN_POST opens the post detail fragment with post_id passed on the intent as a string.
        tap(deliver(null, "click_action", "OPEN_POST", "post_id", "7"));
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity, 10_000);
        assertTrue(((SubFragmentsActivity) AppStart.top()).getSupportFragmentManager()
                .findFragmentById(R.id.flSubContainer) instanceof PostDetailFragment);
        assertEquals("7", AppStart.top().getIntent().getStringExtra("post_id"));

        tap(deliver(null, "click_action", "OPEN_NOTIFICATION_SETTINGS"));
        AppStart.until(() -> AppStart.top() instanceof NotificationActivity, 10_000);

        // OPEN_SHOP names no screen of its own, so the tap lands on MainActivity.
        tap(deliver(null, "click_action", "OPEN_SHOP"));
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 20_000);
        AppStart.settle(3000); // the start finishes: Splash's timer may still bring MainActivity again

        // sent while the app is in the background, the tray's notification starts the launcher
        Intent tray = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher reads the same extras as the message's data and routes to the news with id
        // 5.
        AppStart.start(tray.putExtra("click_action", "OPEN_NEWS").putExtra("news_id", "5"));
        AppStart.until(() -> AppStart.top() instanceof NewsDetailActivity, 10_000);
        assertEquals("5", AppStart.top().getIntent().getStringExtra("news_id"));
    }

    /** A message with a data payload alone has no title or body to show: it is passed over without a crash. */
    @Test
    public void aDataOnlyMessageIsPassedOver() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle message = new Bundle();
        message.putString("click_action", "OPEN_NEWS");
        message.putString("news_id", "5");
        // Built directly rather than through deliver, since no notification will appear to wait
        // for; the bundle holds only data keys, with no gcm.n title or body.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        AppStart.settle(500);
        // Half a second later the notification manager still holds none.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Delivers a message as FCM does to the service registered for MESSAGING_EVENT; the notification shown. */
    static Notification deliver(String image, String... data) {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the action finds the service the manifest declares, so the test exercises the
        // declared one.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        FirebaseMessagingService service;
        try {
            service = Robolectric.buildService(Class.forName(info.serviceInfo.name)
                    .asSubclass(FirebaseMessagingService.class)).create().get();
        } catch (ClassNotFoundException e) {
            // A class named in the manifest but not on the classpath is a setup error, so the test
            // fails outright.
            throw new IllegalStateException(e);
        }
        Bundle message = new Bundle();
        // RemoteMessage reads its notification part from these gcm.n keys, giving the fixed title,
        // body and optional image.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Fresh news");
        message.putString("gcm.n.body", "Heavy rain expected");
        if (image != null) message.putString("gcm.n.image", image);
        // data is read as key, value pairs in turn, so it needs an even length.
        for (int i = 0; i < data.length; i += 2) message.putString(data[i], data[i + 1]);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so the one notification awaited comes from this message, not from an
        // earlier step.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(message));
        // Exactly one notification is expected, since the tray was just cleared.
        AppStart.until(() -> shadowOf(manager).getAllNotifications().size() == 1, 10_000);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The OS starts the intent of the notification's PendingIntent. */
    static void tap(Notification notification) {
        // getSavedIntent is the intent the PendingIntent was made from; starting it does what the
        // system would do on a tap.
        AppStart.start(shadowOf(notification.contentIntent).getSavedIntent());
    }
}
