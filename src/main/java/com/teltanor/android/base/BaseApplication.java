/*
 * Holds process-wide static state in an Application subclass: the repository, the presenter,
 * analytics handles, a cached category list and the activities currently alive. onCreate builds
 * the preference-backed data source and repository, starts Firebase and Google Analytics, and
 * creates the presenter, so the static helpers that use these (logEvent, setLangauge, setProperty)
 * depend on onCreate having run. logEvent sends every event to Firebase, then, for logged-in
 * users, asks the presenter for the server's event switches and forwards the enabled call,
 * WhatsApp, language and share events. Lifecycle callbacks keep activityList and activeActivity
 * current for closeAll and getActiveActivity.
 */
package com.teltanor.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.teltanor.android.base.mvp.ApplicationPresenter;
import com.teltanor.android.data.rest.ApiClient;
import com.teltanor.android.data.rest.ApiInterface;
import com.teltanor.android.data.source.AppDataSource;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.data.source.sharedpreference.AppPreferenceDataSource;
import com.teltanor.android.model.EventItem;
import com.teltanor.android.model.EventRequest;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.util.AppSignatureHelper;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zeugmasolutions.localehelper.LocaleAwareApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseApplication extends LocaleAwareApplication {
    public static String OPEN_NOTIFICATION_SETTINGS = "OPEN_NOTIFICATION_SETTINGS";
    public static String OPEN_POST = "OPEN_POST";
    public static String OPEN_NEWS = "OPEN_NEWS";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException; it captures the three strings at class load, so reassigning
     * those public fields later does not change it.
     */
    public static List<String> actionList = Arrays.asList(OPEN_NOTIFICATION_SETTINGS, OPEN_POST, OPEN_NEWS);

    /**
     * In-memory cache of the persisted categories; null means it has not been loaded yet.
     */
    static List<Category> categoryList = null;

    public static boolean isUpdateDialogShowed = false;

    public static ApplicationPresenter presenter;

    protected static AppDataSource appDataSource;

    protected static AppRepository appRepository;

    private static Context context;
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static LatLng currentLatLng = new LatLng(11.0168, 76.9558);

    public static List<Category> getCategoryList() {
        // Parses the stored JSON only on first use; Gson returns null for null or empty JSON,
        // which leaves the cache null so the next call tries again.
        if (categoryList == null) {
            categoryList = new Gson().fromJson(PreferenceUtils.getCategoryList(), new TypeToken<List<Category>>() {
            }.getType());
        }
        return categoryList;
    }

    /**
     * Updates the cache and the stored JSON together so a later process start reloads the same
     * list through getCategoryList.
     */
    public static void setCategoryList(List<Category> categoryList) {
        BaseApplication.categoryList = categoryList;
        PreferenceUtils.setCategoryList(new Gson().toJson(categoryList, new TypeToken<List<Category>>() {
        }.getType()));
    }

    public static Context getContext() {
        return context;
    }

    public static void logEvent(String event, Bundle bundle) {
        mFirebaseAnalytics.logEvent(event, bundle);

        // Logged-out users get only the Firebase event, with no server request.
        if (!appRepository.isLoggedIn()) {
            return;
        }

        presenter.requestEventList(eventItems -> {
            // Strips the prefix to match server event names, e.g. "android_click_call" becomes
            // "click_call"; replace removes every occurrence, not only a leading one.
            String keyName = key(event);
            boolean isStatusSuccess = false;

            // The loop does not break, so if names repeat the last matching item's status wins; no
            // match leaves the status false and nothing is sent.
            for (EventItem i : eventItems) {
                if (i.getEvent_name().equals(keyName)) {
                    isStatusSuccess = i.isEvent_status();
                }
            }

            if (isStatusSuccess) {
                // Each event name picks which bundle key becomes the request's parameter; events
                // not listed here reach only Firebase.
                if (event.equals("android_click_call")) {
                    presenter.requestEvent(new EventRequest(getPostId(bundle), keyName, "call_from", bundle.getString("call_from"), "app"));
                }
                if (event.equals("android_click_whatsapp")) {
                    presenter.requestEvent(new EventRequest(getPostId(bundle), keyName, "wp_from", bundle.getString("wp_from"), "app"));
                }
                // Language changes are not tied to a post, so an empty post id is sent.
                if (event.equals("android_language")) {
                    presenter.requestEvent(new EventRequest("", keyName, "app_language", bundle.getString("app_language"), "app"));
                }
                if (event.equals("android_click_share")) {
                    // getInt returns 0 when the key is missing, and getShareValue turns that code
                    // into a label.
                    presenter.requestEvent(new EventRequest(getPostId(bundle), keyName, "share_from", getShareValue(bundle.getInt("share_from")), "app"));
                }
            }
        });
    }

    static String getPostId(Bundle bundle) {
        return bundle.getString("post_id");
    }

    static String key(String s) {
        return s.replace("android_", "");
    }

    /**
     * Unknown codes fall back to "detail", the same label as the detail code.
     */
    static String getShareValue(int share_from) {
        switch (share_from) {
            case Event.VAL_SHARE_FROM_HOME:
                return "home";
            case Event.VAL_SHARE_FROM_DETAIL:
                return "detail";
            case Event.VAL_SHARE_FROM_MY_LISTING:
                return "my_listing";
            default:
                return "detail";
        }
    }

    public static void setProperty(String propertyName, String propertyValue) {
        mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
    }

    public static void setLangauge() {
        presenter.updateUserLang(new LanguageRequest(appRepository.getLanguageCode()));
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        // Overwrites the static context with the configuration context, so after this call
        // getContext returns it instead of the application set in onCreate.
        context = super.createConfigurationContext(overrideConfiguration);
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.getHashKey(this);
        // Registered first so activities created afterwards are tracked in activityList.
        setupActivityListener();
        BaseApplication.context = this;

        appDataSource = new AppPreferenceDataSource(this);

        // The cast holds because appDataSource was just created as an AppPreferenceDataSource.
        appRepository = new AppRepository((AppPreferenceDataSource) appDataSource);

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);

        RemoteConfig remoteConfiguration = new RemoteConfig();

        // Firebase is initialized before FirebaseAnalytics.getInstance is asked for its instance.
        FirebaseApp.initializeApp(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = GoogleAnalytics.getInstance(this);
        // Google Analytics takes this period in seconds, so queued hits are sent every 1800
        // seconds (30 minutes).
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("YOUR_TRACKER_ID");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        // logEvent and setLangauge call this presenter, so they must not run before this line.
        presenter = new ApplicationPresenter(null);
        // The stored filter is reset on every process start.
        appRepository.setFilter(null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static AppRepository getAppRepository() {
        return appRepository;
    }

    public static ApiInterface getApiInterface() {
        return ApiClient.getApiInterface();
    }

    //This is used for closing all the running activity

    static List<Activity> activityList = new ArrayList<>();

    /**
     * Set on each resume and never cleared, so it keeps the last resumed activity even after it
     * pauses or is destroyed.
     */
    private static Activity activeActivity;

    private void setupActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Paired with the removal in onActivityDestroyed, so the list holds exactly the
                // activities created and not yet destroyed.
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                activeActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    public static void closeAll() {
        // finish only schedules destruction; each activity leaves activityList later through
        // onActivityDestroyed, not during this loop.
        for (Activity a : activityList) {
            a.finish();
        }
    }

    public static Activity getActiveActivity() {
        return activeActivity;
    }
}
