/*
 * Pins down behaviour of the base, custom, util and data classes that screens rely on. Each test
 * runs in a fresh Robolectric app that TestSupport.backend points at the backend replacement. Time
 * moves through AppStart.settle and until, which advance the main looper in 10 ms steps and let
 * background threads run briefly. Where a delay must be hit to the millisecond, the tests idle the
 * looper directly instead. Screens are opened with AppStart.start so they go through the host's
 * activity stack and lifecycle. Paged lists use the small Rows adapter, and the header test
 * records requests on its own local HttpServer.
 */
package com.teltanor.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.custom.CenteredTitleToolbar;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.data.rest.ApiClient;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.coco.profile.ContactUsFragment;
import com.teltanor.android.ui.dialog.coco.SortSheet;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The rules of the base, custom, util and data parts that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Before
    public void setUp() {
        // Runs before every test so that Glide, Firebase, the stored server URL and the app's
        // static caches belong to this test's sandbox.
        TestSupport.backend();
    }

    @Test
    public void modelDeliversOnTheMainThreadAndNothingAfterClose() {
        // An empty anonymous subclass, so only AbstractModel's own addRequest and close are
        // exercised.
        AbstractModel model = new AbstractModel() {
        };
        List<String> got = new ArrayList<>();
        DisposableSingleObserver<String> observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Tags each value with the thread it arrives on, so one assertion sees both where
                // the work ran and where the result was delivered.
                got.add(s + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
            }

            @Override
            public void onError(Throwable e) {
                got.add("error");
            }
        };
        // The callable returns the name of the thread it runs on; the assertion expects an Rx io
        // worker (RxCachedThreadScheduler) and delivery tagged @main.
        model.addRequest(Single.fromCallable(() -> Thread.currentThread().getName()), observer);
        AppStart.until(() -> !got.isEmpty(), 5_000);
        assertTrue(got.get(0), got.get(0).startsWith("RxCachedThreadScheduler") && got.get(0).endsWith("@main"));

        got.clear();
        // The 50 ms delay keeps this value pending when close runs on the very next step.
        model.addRequest(Single.just("late").delay(50, java.util.concurrent.TimeUnit.MILLISECONDS), new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String s) {
                got.add(s);
            }

            @Override
            public void onError(Throwable e) {
                got.add("error");
            }
        });
        // close must dispose the pending request, so neither onSuccess nor onError adds anything
        // during the 500 ms settle below.
        model.close();
        AppStart.settle(500);
        assertTrue(got.isEmpty());
    }

    /** A paged list as the app's adapters build it: rows of text, 10 a page. */
    static class Rows extends MyAdapter<MyAdapter.ItemViewHolder> {
        /**
         * Backing data the test fills before reporting a page with onLoadFinished; _getItemCount
         * reads its size, so rows and counts stay in step.
         */
        final List<String> rows = new ArrayList<>();

        Rows(Listener listener) {
            super(listener);
            // Page size of 10, matched by the ten rows the tests load so the first page counts as
            // a full one.
            setLimit(10);
        }

        @Override
        public ItemViewHolder onCreateHolder(int viewType) {
            // Each row reuses an existing list-item layout and writes the row text into its tv
            // view.
            return new ItemViewHolder(this, R.layout.activity_scms_list_item) {
                @Override
                public void update(int position) {
                    // super.update runs first so MyAdapter's own holder work still happens before
                    // the text is set.
                    super.update(position);
                    ((TextView) itemView.findViewById(R.id.tv)).setText(rows.get(position));
                }
            };
        }

        @Override
        public int _getItemCount() {
            return rows.size();
        }

        /**
         * Both flags on, so the list shows a loading row on the first load and a loading-more row
         * when paging.
         */
        @Override
        public boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        public boolean isLoadingEnabled() {
            return true;
        }
    }

    @Test
    public void listPagesAtTheEndAndShowsErrorAndNoItemRows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme_NoActionBar);
        List<Integer> asked = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The listener records how many rows exist when a load is requested, which is the offset
        // of the page asked for.
        Rows rows = new Rows(adapter -> asked.add(((Rows) adapter).rows.size()));
        list.setAdapter(rows);
        AppStart.settle(100);
        // Attaching the adapter and laying out asks for the first page at offset 0.
        assertEquals(List.of(0), asked);

        for (int i = 0; i < 10; i++) rows.rows.add("post " + i);
        rows.onLoadFinished(10);
        AppStart.settle(100);
        // With 10 rows plus the loading-more row, the last position is 10; bringing it on screen
        // is what triggers the next request.
        list.scrollToPosition(rows.getItemCount() - 1);
        AppStart.settle(100);
        assertEquals("the end of page 1 asks for page 2 at offset 10", List.of(0, 10), asked);

        // A failed page turns the loading-more row into an error row, filled with
        // loading_more_error formatted with the message.
        rows.onLoadFailed("Server down");
        AppStart.settle(100);
        // Found through the layout manager by adapter position, since child indexes follow
        // scrolling rather than positions.
        View last = list.getLayoutManager().findViewByPosition(rows.getItemCount() - 1);
        assertEquals(TestSupport.string(R.string.loading_more_error, "Server down"),
                ((TextView) last.findViewById(R.id.tvLoadingMoreError)).getText().toString());

        // a first load that fails shows the error row; an empty first page shows the no-item row
        Rows failed = new Rows(null);
        // A null listener: these adapters are never scrolled to their end, so only their
        // first-load rows are checked.
        list.setAdapter(failed);
        AppStart.settle(100);
        failed.onLoadFailed("Server down");
        AppStart.settle(100);
        assertEquals(TestSupport.string(R.string.loading_error, "Server down"),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvLoadingError)).getText().toString());
        Rows empty = new Rows(null);
        list.setAdapter(empty);
        AppStart.settle(100);
        // Zero rows on the first load replaces the loading row at position 0 with the no_item row.
        empty.onLoadFinished(0);
        AppStart.settle(100);
        assertEquals(TestSupport.string(R.string.no_item),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvNoItem)).getText().toString());
    }

    @Test
    public void aLoadedPageIsNotifiedWhereItsRowsGo() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // A no-op listener, since only the adapter's change notifications are checked here.
        Rows rows = new Rows(adapter -> { });
        list.setAdapter(rows);
        AppStart.settle(100);
        List<String> told = new ArrayList<>();
        // Registered after the first settle, so only notifications from the loads below are
        // recorded.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("+" + positionStart + "x" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("-" + positionStart + "x" + itemCount);
            }
        });
        for (int i = 0; i < 10; i++) rows.rows.add("post " + i);
        // Before any rows the list holds only the loading row at 0, so page 1 is a removal of 1 at
        // 0 followed by an insertion of 10 at 0.
        rows.onLoadFinished(10);
        assertEquals("page 1 takes the loading row's place", List.of("-0x1", "+0x10"), told);

        told.clear();
        // load inserts the loading-more row at position 10, right after the ten rows of page 1,
        // which gives the +10x1 below.
        rows.load();
        for (int i = 10; i < 15; i++) rows.rows.add("post " + i);
        // Five new rows: the loading-more row at 10 is removed and rows 10 to 14 are inserted
        // there, giving -10x1 then +10x5.
        rows.onLoadFinished(5);
        assertEquals("page 2 takes the loading-more row's place after page 1", List.of("+10x1", "-10x1", "+10x5"), told);
        AppStart.settle(100);
        // Binding position 14 shows that adapter positions and the backing list line up after the
        // second page.
        list.scrollToPosition(14);
        AppStart.settle(100);
        assertEquals("post 14", ((TextView) list.getLayoutManager().findViewByPosition(14).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void aToolbarDeclaredWithATitleShowsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built the way inflation hands declared attributes to a view, so the toolbar must apply
        // title and subtitle while it is constructed.
        AttributeSet declared = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "About").addAttribute(R.attr.subtitle, "Teltanor").build();
        CenteredTitleToolbar toolbar = new CenteredTitleToolbar(activity, declared);
        assertEquals("About", ((TextView) toolbar.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Teltanor", ((TextView) toolbar.findViewById(R.id.tvTitleSub)).getText().toString());
    }

    @Test
    public void aReplyWithoutCodeDescIsNoCode() {
        // The reply carries code and message but no code-description field, so isCode has nothing
        // to match and must return false rather than fail.
        BaseResponse reply = BaseResponse.parse("{\"code\":400,\"message\":\"Mobile is required\"}");
        assertFalse(reply.isCode("MOBILE_CODE_AND_NUMBER_REQUIRED"));
    }

    @Test
    public void failuresBecomeTheTextsTheModelsShow() {
        // A 400 whose JSON body has a message: getError returns that message instead of a generic
        // text.
        HttpException http = new HttpException(Response.error(400, ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":400,\"message\":\"Pincode must be 6 digits\"}")));
        assertEquals("Pincode must be 6 digits", AppUtils.getError(http));
        // ConnectException and SocketTimeoutException are both IOExceptions, yet each gets its own
        // text, so those cases must be checked before the plain network_error case.
        assertEquals(TestSupport.string(R.string.reach_error), AppUtils.getError(new ConnectException()));
        assertEquals(TestSupport.string(R.string.time_out_error), AppUtils.getError(new SocketTimeoutException()));
        assertEquals(TestSupport.string(R.string.network_error), AppUtils.getError(new IOException()));
        assertEquals(TestSupport.string(R.string.parsing_error), AppUtils.getError(new JsonSyntaxException("x")));
        // A failure of no known kind falls back to its own message.
        assertEquals("other", AppUtils.getError(new IllegalStateException("other")));
    }

    @Test
    public void loadingDialogStaysUntilEveryCallerHidesIt() {
        // Opened through the host so the screen goes through its real lifecycle; the 1500 ms
        // settle lets its start-up requests and layout finish first.
        BaseActivity screen = (BaseActivity) AppStart.start(CmsActivity.createIntent(RuntimeEnvironment.getApplication(), "About", 1));
        AppStart.settle(1500);
        screen.showLoadingView(1);
        screen.showLoadingView(2);
        screen.hideLoadingView(1);
        // One of two callers has hidden the view, and 1100 ms later the dialog still shows because
        // caller 2 still holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.hideLoadingView(2);
        // Hiding by the last caller is not immediate: the dialog is still up after 999 ms and gone
        // at 1000 ms, so dismissal is posted with a 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the delayed dismissal the screen also drops its reference to the dialog.
        assertNull(screen.progressDialog);
    }

    /** A snackbar's animator leaves the screens' set once it ends; a progress dialog shown again or at destroy goes. */
    @Test
    public void snackbarAnimatorsAndProgressDialogsAreLetGo() throws ReflectiveOperationException {
        BaseActivity screen = (BaseActivity) AppStart.start(CmsActivity.createIntent(RuntimeEnvironment.getApplication(), "About", 1));
        AppStart.settle(1500);
        // sAnimators is a private static set on BaseActivity, read by reflection to see which
        // animators it still holds.
        Field field = BaseActivity.class.getDeclaredField("sAnimators");
        field.setAccessible(true);
        Set<?> animators = (Set<?>) field.get(null);
        screen.showToast("Saved");
        // Kept so that, after the snackbar is gone, the check can look for this exact animator in
        // the set.
        ViewPropertyAnimator slide = screen.snackbar.get(0).animate();
        // 2500 ms of app time lets the snackbar show, time out and slide away, so both the list
        // and the set must be empty of it.
        AppStart.settle(2500);
        assertTrue(screen.snackbar.isEmpty());
        assertFalse(animators.contains(slide));

        screen.showProgress();
        Dialog first = screen.progressView;
        // Showing again while a dialog shows creates a new one; the first must be dismissed rather
        // than left on screen.
        screen.showProgress();
        screen.hideProgress();
        assertFalse(first.isShowing());

        screen.showProgress();
        Dialog shown = screen.progressView;
        // Finishing lets the host pause, stop and destroy the screen on its next step; the
        // still-showing dialog must be dismissed with it.
        screen.finish();
        AppStart.settle(100);
        assertFalse("destroyed while it shows", shown.isShowing());
    }

    /** A sheet's showKeyboard in a focused window: the request repeated after layout keeps the keyboard open. */
    @Test
    public void sheetKeyboardStaysOpen() {
        BaseActivity screen = (BaseActivity) AppStart.start(CmsActivity.createIntent(RuntimeEnvironment.getApplication(), "About", 1));
        AppStart.settle(1500);
        // A sort sheet owned by the screen; showing it and settling creates its dialog window.
        SortSheet sheet = SortSheet.newInstance(screen, "1");
        sheet.show();
        AppStart.settle(500);
        EditText et = new EditText(screen);
        ((BaseSheetFragmentOld) sheet).flContainer.addView(et);
        ((ShadowViewRootImpl) Shadow.extract(sheet.getDialog().getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        AppStart.settle(100);
        // With the sheet's window marked focused, showKeyboard's request repeated after layout
        // must leave the soft input visible on the InputMethodManager shadow.
        sheet.showKeyboard(et);
        AppStart.settle(100);
        assertTrue(shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** A fragment that asks for a permission through its screen. */
    public static class Asker extends Fragment {
        final List<String> results = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // One entry per answer, e.g. "7 android.permission.CAMERA 0" for a granted camera
            // request with code 7.
            results.add(requestCode + " " + permissions[0] + " " + grantResults[0]);
        }
    }

    /** A fragment's permission request is answered through its screen; a retained fragment lets go of a destroyed view. */
    @Test
    public void fragmentsGetTheirPermissionResultsAndLetGoOfTheirViews() throws ReflectiveOperationException {
        BaseActivity screen = (BaseActivity) AppStart.start(CmsActivity.createIntent(RuntimeEnvironment.getApplication(), "About", 1));
        AppStart.settle(1500);
        Asker asker = new Asker();
        ContactUsFragment form = new ContactUsFragment();
        // commitNow adds both fragments at once: asker without a container, form into the content
        // view so it has a view.
        screen.getSupportFragmentManager().beginTransaction().add(asker, "asker").add(android.R.id.content, form).commitNow();
        // The fragment's request goes out through its host screen, where the activity shadow
        // records it.
        asker.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Answering on the screen must route the result back to the fragment with its own code 7;
        // PERMISSION_GRANTED is 0.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("7 " + Manifest.permission.CAMERA + " 0"), asker.results);

        // the retained fragment outlives its view, which it then no longer holds
        Field etName = ContactUsFragment.class.getDeclaredField("etName");
        etName.setAccessible(true);
        assertNotNull(etName.get(form));
        // Detaching destroys the form's view while the fragment stays in the manager, so its view
        // field must be null afterwards.
        screen.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        assertNull(etName.get(form));
    }

    @Test
    public void everyCallCarriesTheAppHeadersToTheSetServer() throws IOException {
        Map<String, String> seen = new ConcurrentHashMap<>();
        // Port 0 takes a free loopback port, read back below to build the stored URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Records path and query together; a request without a query records the text "?null".
            seen.put("path", exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            for (String h : new String[]{"versionName", "versionCode", "lang", "type", "Authorization"}) {
                seen.put(h, String.valueOf(exchange.getRequestHeaders().getFirst(h)));
            }
            // One reply shaped for both calls: data carries versionCode for updateResName, and
            // results serves the geocoding call.
            byte[] body = "{\"code\":200,\"data\":{\"versionCode\":24,\"setMaintenance\":0},\"status\":\"OK\",\"results\":[]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The stored URL decides where ApiClient sends every call, so this server receives
            // them instead of the replacement.
            PreferenceUtils.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            BaseApplication.getAppRepository().setOAuthKey("tok-1");
            PreferenceUtils.setCocoLanguage("ta");
            // blockingGet waits for the reply, so the handler has already filled seen when the
            // assertions read it.
            assertEquals(Integer.valueOf(24), ApiClient.getApiInterface().updateResName().blockingGet().getData().getVersionCode());
            assertEquals("/getApiVersions?null", seen.get("path"));
            assertEquals("1.0.10", seen.get("versionName"));
            assertEquals("24", seen.get("versionCode"));
            assertEquals("ta", seen.get("lang"));
            assertEquals("android", seen.get("type"));
            // The stored OAuth key travels as a Bearer Authorization header.
            assertEquals("Bearer tok-1", seen.get("Authorization"));

            // Google's geocoding host goes to the same server
            ApiClient.getApiInterface().getAddress("p", "c", "11.0,76.9", "k").blockingGet();
            // Only the path and query of the geocoding call arrive here, proving that its host is
            // rewritten to the stored server.
            assertEquals("/maps/api/geocode/json?latlng=11.0,76.9&key=k", seen.get("path"));
        } finally {
            // Stops with no grace period; the handler closes each exchange itself.
            server.stop(0);
        }
    }

    @Test
    public void aRejectedTokenSendsTheScreenToLogin() {
        // A token the replacement rejects, with the signed-in flag and a saved location, so the
        // start takes the signed-in path to the home posts.
        BaseApplication.getAppRepository().setOAuthKey("expired");
        BaseApplication.getAppRepository().saveIsLoggedIn(true);
        PreferenceUtils.setCocoSLatitude("11.0168");
        PreferenceUtils.setCocoSLongitude("76.9558");
        AppStart.launch();
        // the signed-in start asks for the home posts; the INVALID_TOKEN reply replaces the screen with Login
        AppStart.until(() -> AppStart.top() instanceof Login, 10_000);
    }
}
