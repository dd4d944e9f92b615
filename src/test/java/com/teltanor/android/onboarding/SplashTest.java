/*
 * Exercises the start sequence from Splash under Robolectric: the version reply, the remote-config
 * load, the route to Login, the language screen or MainActivity, and the handling of pushes and
 * links. Tests steer each launch by changing stored state between AppStart.launch calls, such as
 * the backend base URL or the sign-in. serveVersion builds a second BackendServer from a copy of
 * stubs/data with version.json edited. Every server it starts is kept in servers so tearDown can
 * stop it after the test.
 */
package com.teltanor.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.coco.postdetail.PostDetailFragment;
import com.teltanor.android.ui.language.AppLanguageActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.newsdetail.activity.NewsDetailActivity;
import com.teltanor.android.util.PreferenceUtils;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (Splash): version check, remote config, then the route; pushes and links. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Gives each test its own temporary folders for the edited copies of the stubs; JUnit deletes
     * them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Servers started by serveVersion, stopped in tearDown so none outlives its test.
     */
    private final List<BackendServer> servers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        servers.forEach(BackendServer::stop);
    }

    /** Job 1: signed out with the language chosen → Login; signed in → MainActivity; remote config loaded once. */
    @Test
    public void startRoutesBySignInAndTheTipsFlag() {
        PreferenceUtils.setShowTips(false);
        AppStart.launch();
        Screens.await(Login.class);
        // The stored version mark shows that the remote config was loaded during this start.
        assertEquals(24, PreferenceUtils.getDefaultValueLastUpdatedVersion());

        // Signing in before the second launch is the only change, and it alone moves the route to
        // MainActivity.
        TestSupport.signIn("9700000111", "Arun", 10.6609, 77.0048, "Pollachi", "642001");
        AppStart.launch();
        Screens.await(MainActivity.class);
    }

    /** The version reply: maintenance closes the app; a newer version offers the update; skipping a forced one closes. */
    @Test
    public void versionReplyDecidesTheStart() throws IOException {
        // The maintenance dialog has a single button, and tapping it leaves no activity on top:
        // the app has closed.
        serveVersion("{\"setMaintenance\": 1}");
        AppStart.launch();
        View info = Screens.dialog();
        assertEquals(TestSupport.string(R.string.info_maintanance), Screens.text(info, R.id.tvMessage));
        Screens.tap(info, R.id.btnPositive);
        assertNull(AppStart.top());

        // A versionCode of 25 counts as newer here, so the optional update dialog appears instead
        // of the maintenance one.
        serveVersion("{\"versionCode\": 25}");
        AppStart.launch();
        View update = Screens.dialog();
        assertEquals(TestSupport.string(R.string.update_available), Screens.text(update, R.id.tvTitle));
        update.findViewById(R.id.btnPositive).performClick();
        // The store is not actually opened; the shadow application records the intent and
        // getNextStartedActivity returns it.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.teltanor.android", store.getDataString());
        // Declining an optional update lets the start continue, and with tips not turned off it
        // ends on the language screen.
        Screens.tap(update, R.id.btnNegative);
        Screens.await(AppLanguageActivity.class);

        serveVersion("{\"versionCode\": 25, \"forceUpdate\": 1}");
        AppStart.launch();
        // With forceUpdate set, the same negative button closes the app instead of continuing.
        Screens.tap(Screens.dialog(), R.id.btnNegative);
        assertNull(AppStart.top());
    }

    /** A failed version call is shown and closes the app; a failed remote config load offers Retry. */
    @Test
    public void failedCallsAtTheStart() throws IOException {
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves it unused, so the base
        // URL points at a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        PreferenceUtils.setUrl("http://127.0.0.1:" + closed + "/");
        AppStart.launch();
        View info = Screens.dialog();
        assertEquals(TestSupport.string(R.string.network_error), Screens.text(info, R.id.tvMessage));
        // The connection failure is shown as network_error, and dismissing it closes the app.
        Screens.tap(info, R.id.btnPositive);
        assertNull(AppStart.top());

        // Restores a working backend for the second half of the test.
        TestSupport.backend();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before Retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the remote-config load fails and its connection-error dialog with
        // Retry appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppStart.launch();
        View retry = Screens.dialog();
        assertEquals(TestSupport.string(R.string.dialog_title_connection_error), Screens.text(retry, R.id.tvTitle));
        // Connectivity returns before Retry, so the retried load succeeds and the start goes on to
        // the language screen.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Screens.tap(retry, R.id.btnPositive);
        Screens.await(AppLanguageActivity.class);
    }

    /** A push's click_action opens its screen only for a signed-in user; a post link goes through openDeep to the post. */
    @Test
    public void pushActionsAndLinksOpenTheirScreens() {
        // The launcher intent with click_action and the news id added as extras, the form a push's
        // tap takes.
        Intent push = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.teltanor.android")
                .putExtra("click_action", BaseApplication.OPEN_NEWS).putExtra("news_id", "1");
        AppStart.launch();
        Screens.await(AppLanguageActivity.class);
        AppStart.start(new Intent(push));
        // Signed out, the push is ignored and the language screen stays on top.
        Screens.await(AppLanguageActivity.class);

        TestSupport.signIn("9700000112", "Bala", 10.6609, 77.0048, "Pollachi", "642001");
        AppStart.start(new Intent(push));
        // Once signed in, the same push opens NewsDetailActivity with the news id passed through.
        assertEquals("1", Screens.await(NewsDetailActivity.class).getIntent().getStringExtra("news_id"));

        // openDeep wraps the link for SubFragmentsActivity; before the categories are stored it keeps the
        // link and goes through Splash to home, which opens the post
        AppStart.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.marketplace.example/post/7")));
        awaitPost("7");
    }

    private static void awaitPost(String id) {
        // Polls until the top screen is a SubFragmentsActivity whose flSubContainer holds a
        // PostDetailFragment with POST_ID equal to id; each part is read again on every poll
        // because the top screen changes while the route runs.
        AppStart.until(() -> AppStart.top() instanceof SubFragmentsActivity && ((SubFragmentsActivity) AppStart.top())
                .getSupportFragmentManager().findFragmentById(R.id.flSubContainer) instanceof PostDetailFragment
                && id.equals(((SubFragmentsActivity) AppStart.top()).getSupportFragmentManager()
                .findFragmentById(R.id.flSubContainer).getArguments().getString(PostDetailFragment.POST_ID)), 10_000);
    }

    /** A dynamic link (as Play services hands it to the launcher intent) is kept for after sign-in, or opened through openDeep. */
    @Test
    public void dynamicLinkIsKeptUntilSignInOrOpened() {
        Intent linked = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.teltanor.android");
        // Wraps a DynamicLinkData in the launcher intent under the extra key the Firebase dynamic
        // links library reads.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, "http://www.marketplace.example/post/9",
                0, 0L, null, null), linked, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        AppStart.launch();
        AppStart.start(new Intent(linked));
        Screens.await(AppLanguageActivity.class);
        // Signed out, the link is not opened but stored in preferences for after sign-in.
        assertEquals("http://www.marketplace.example/post/9", PreferenceUtils.getDynamicLink());

        TestSupport.signIn("9700000113", "Chitra", 10.6609, 77.0048, "Pollachi", "642001");
        // Signed in, the same intent goes through openDeep to post 9.
        AppStart.start(new Intent(linked));
        awaitPost("9");
    }

    /** Points the app at a second backend whose version.json has the changes given. */
    private void serveVersion(String changes) throws IOException {
        Path data = folder.newFolder().toPath();
        // Copies every file in stubs/data into a fresh temporary folder, so the shared stubs are
        // never edited.
        try (Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, data.resolve(f.getFileName()));
        }
        Path file = data.resolve("version.json");
        JsonObject version = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        // Each top-level key in changes replaces or adds that key in version.json; a nested value
        // is replaced whole, not merged.
        JsonParser.parseString(changes).getAsJsonObject().entrySet().forEach(e -> version.add(e.getKey(), e.getValue()));
        Files.write(file, version.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server choose a free port; the app is then pointed at its base URL, so
        // the next launch talks to this server rather than the one from setUp.
        BackendServer server = BackendServer.start(0, data);
        servers.add(server);
        PreferenceUtils.setUrl(server.baseUrl());
    }
}
