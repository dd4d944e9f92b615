/*
 * Runs the launch screen: it sets up push and install-referrer tracking, then either forwards a
 * push or URI intent at once or waits for four gates before picking the next screen. The gates are
 * fields shared by callbacks: the server version response, the end of a two-second delay, the
 * dynamic-link lookup and an image flag. The callbacks that set the first three each call
 * checkVersionAndDelay, so whichever arrives last moves on. A newer server version then shows the
 * update dialog; otherwise openApp hands off to the presenter. Referrers from Play or a deferred
 * Facebook app link go to four trackers on the main thread.
 */
package com.teltanor.android.ui.splash.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.Link;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.base.Theme;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.dialog.DialogUpdate;
import com.teltanor.android.ui.language.AppLanguageActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.splash.mvp.SplashContractor;
import com.teltanor.android.ui.splash.mvp.SplashPresenter;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ViewUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Splash extends BaseActivity implements SplashContractor.View {
    SplashPresenter presenter;
    /**
     * Minimum time in milliseconds before the splash can move on; 2000 gives two seconds.
     */
    private static final int DELAY = 2000;
    String typeId = "";

    private static final String APP_TYPE = "customer";
    private static final String TAG = "Splash";

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    /**
     * Set only by successResponse when maintenance is off; while it is null, checkVersionAndDelay
     * does nothing, so a maintenance reply keeps the user on this screen.
     */
    VersionUpdateResponse versionUpdateResponse;
    /**
     * Gate that starts true, so on its own it never holds back checkVersionAndDelay.
     */
    boolean imageLoaded = true;
    /**
     * Link found by the Firebase dynamic-link lookup; showLanguageActivity opens it for signed-in
     * users or saves it for signed-out ones.
     */
    Uri deepLink = null;
    /**
     * Set by the delayed runnable in openAppCoco once DELAY has passed.
     */
    boolean isDelayFinished = false;
    /**
     * Set when the dynamic-link lookup completes, whether or not it found a link, so a failed
     * lookup never blocks the launch.
     */
    boolean checkDynamicLink = false;
    /**
     * Single thread used only to start the install-referrer connection; checkInstallReferrer shuts
     * it down right after the first task, so a second submit on this instance would be rejected.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Key in this activity's private preferences marking that a Play install referrer was read and
     * tracked, so later launches skip the lookup.
     */
    private final String prefKey = "checkedInstallReferrer";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Referrer tracking starts before the presenter and Firebase setup; both paths post their
        // tracker work to the main looper.
        checkFb();
        checkInstallReferrer();
        presenter = new SplashPresenter(this, appRepository);
        PreferenceUtils.getSplash();
        Log.d("DEVICE_ID", ViewUtils.getDeviceId());
        // Firebase, channel and token setup share one try, so a failure in any step skips the
        // steps after it but not the routing below.
        try {
            FirebaseApp.initializeApp(this);
            checkOreo();
            // Token saved by an earlier run; fireBaseRegister fetches the current one and
            // overwrites it when its task completes.
            String fcmToken = PreferenceUtils.getFCMToken();
            copy(fcmToken);
            Log.i(TAG, "fireBaseRegister: " + fcmToken);

            Log.d("FCM_TEST", "https://api.shop.example:4000/testPush/1/" + fcmToken);
            fireBaseRegister();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Parsed into red 93, green 129 and blue 40 before reaching Theme.
        applyTheme("#5D8128");
        Uri data = getIntent().getData();
        boolean showPushActivity = false;
        // A push tap is forwarded only when the user is signed in and its click_action equals one
        // of BaseApplication.actionList; anything else falls through to link handling.
        if (getIntent().hasExtra("click_action") && appRepository.isLoggedIn()) {
            String intntAction = getIntent().getStringExtra("click_action");

            for (String action : BaseApplication.actionList) {
                if (intntAction.equals(action)) {
                    showPushActivity = true;
                    break;
                }
            }
        }
        if (showPushActivity) {
            // Implicit intent for the push action, resolved only within this app's package, with
            // all push extras copied over.
            Intent pushIntent = new Intent(getIntent().getStringExtra("click_action"));
            pushIntent.setPackage("com.teltanor.android");
            pushIntent.putExtras(getIntent().getExtras());
            startActivity(pushIntent);
            finish();
        } else if (data != null) {
            openDeep(data);
        } else {
            // Without a push or URI, the dynamic-link lookup and the two-second timer run side by
            // side; each completion calls checkVersionAndDelay, and only the last gate to close
            // lets it proceed.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().getLink() != null) {
                            open(task.getResult().getLink() , true );
                        }
                        checkDynamicLink = true;

                        checkVersionAndDelay();
                    });

            openAppCoco();
        }


        Log.d("RRR Project ID:", FirebaseApp.getInstance().getOptions().getProjectId());
    }

    /**
     * Only records the link and marks the lookup done; the listener then runs
     * checkVersionAndDelay, and showLanguageActivity uses the link later.
     */
    void open(Uri deepLink, boolean auto) {
        this.deepLink = deepLink;
        this.checkDynamicLink = true;
    }

    /**
     * Turns on Facebook SDK auto-init, event logging and advertiser ID collection, then fetches
     * any deferred app link for this install.
     */
    private void checkFb() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.setCodelessDebugLogEnabled(false);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(this,
                getString(R.string.facebook_app_id),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        //process applink data
                        Log.d("SplashActivity", "appLinkData: " + appLinkData);
                        if (appLinkData != null) {

                            // The target URI's query string is treated as a referrer string and
                            // passed to the same trackers as the Play referrer; a URI without one
                            // has no referrer to track.
                            String referrerUrl=appLinkData.getTargetUri().getQuery();
                            if (referrerUrl == null) return;

                            // The same four trackers as the Play referrer path; each posts its
                            // work to the main looper, so the thread this callback runs on does
                            // not matter.
                            trackInstallReferrer(referrerUrl);
                            trackInstallReferrer1(referrerUrl);
                            trackInstallReferrerforGTM(referrerUrl);
                            trackInstallReferrerforGTM2(referrerUrl);
                        }
                    }
                });

    }

    /**
     * Shows the version label and starts the DELAY timer that closes one of the four gates.
     */
    void openAppCoco() {
        tvVersion.setText(getString(R.string.version_name, "1.0.10"));
        presenter.updateResName(null);
        getHandler().postDelayed(() -> {
            isDelayFinished = true;
            checkVersionAndDelay();
        }, DELAY);
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. Creating a
     * channel whose ID already exists does not reset the user's settings for it.
     */
    private void checkOreo() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);

                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two independent lookups: the Firebase installation ID is only logged, while the messaging
     * token is saved to preferences for later launches. A failed task logs a warning and leaves
     * the saved token as it was.
     */
    public void fireBaseRegister() {
        try {
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                String fcmToken = task.getResult();
                Log.i(TAG, "fireBaseRegisterID: " + fcmToken);

            });

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String fcmToken = task.getResult();

                Log.i(TAG, "fireBaseRegister: " + fcmToken);
                Log.d("FCM_TEST", "https://api.shop.example:4000/1/" + fcmToken);

                PreferenceUtils.setFCMToken(fcmToken);
                copy(fcmToken);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects a string Color.parseColor accepts; an invalid one throws IllegalArgumentException
     * out of onCreate.
     */
    public void applyTheme(String color) {
        int colorHex = Color.parseColor(color);
        int rColorBack = Color.red(colorHex);
        int gColorBack = Color.green(colorHex);
        int bColorBack = Color.blue(colorHex);
        Theme.setNewThemeColor(this, rColorBack, gColorBack, bColorBack);
    }

    @Override
    public void showLanguageActivity() {
        if (appRepository.isLoggedIn()) {
            if (deepLink != null) {
                openDeep(deepLink);
                return;
            }
            showDashBoardActivity();
        } else {

            if (deepLink != null) {
                PreferenceUtils.setDynamicLink(deepLink.toString());
            }
            if (PreferenceUtils.isShowTips()) {
                changeActivityClearBackStack(AppLanguageActivity.class);
            } else {
                showLoginActivity();
            }
        }
    }

    /**
     * Logs an open_deep_link event to Facebook, then sends the URI returned by Link.getDynamic to
     * this app's own package. If startActivity throws, for example because nothing handles the
     * URI, the message is toasted and finish is skipped, so the splash stays open.
     */
    void openDeep(Uri uri){
        Log.d("URLL_SPLASH_DEEP_SHASH",uri.toString());

        Bundle bundle = new Bundle();
        bundle.putString("link", uri.toString());
        bundle.putBoolean("new_user", false);
        AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
        logger.logEvent("open_deep_link", bundle);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Link.getDynamic(uri));
            intent.setPackage("com.teltanor.android");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    public void showLoginActivity() {
        try {
            changeActivityWithFinish(Login.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDashBoardActivity() {

        try {
            changeActivityClearBackStack(MainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isDestroyed()) {
        }
    }

    /**
     * Proceeds only once all four gates are set. The server version code is compared with the
     * constant 24: a code of 24 or lower opens the app, while 25 shows the update dialog.
     */
    void checkVersionAndDelay() {
        if (versionUpdateResponse != null && isDelayFinished && imageLoaded && checkDynamicLink) {
            if (24 >= versionUpdateResponse.getVersionCode()) {
                openApp();
            } else {
                openUpdateDialog(versionUpdateResponse);
            }
        }
    }

    @Override
    public void successResponse(String obj, VersionUpdateResponse response) {
        // A maintenance flag of 1 shows the info message and never stores the response, so the
        // launch stops here.
        if (response.getSetMaintenance() == 1) {
            showInfo(getString(R.string.info_maintanance), true);
        } else {
            this.versionUpdateResponse = response;
            checkVersionAndDelay();
            PreferenceUtils.setMapKey(response.getMap_key());
            PreferenceUtils.setShowHomeBanner(response.getAdvertisement_display());
        }
    }

    /**
     * Marks the update dialog as shown app-wide and gives the dialog openApp as its callback, so
     * the launch can continue from it.
     */
    public void openUpdateDialog(VersionUpdateResponse versionUpdateResponse) {
        BaseApplication.isUpdateDialogShowed = true;
        DialogUpdate.newInstance(this, versionUpdateResponse)
                .show(this::openApp);
    }

    /**
     * Loads remote config only while the stored last-updated value is below 24; for example a
     * stored 0 triggers the load. Success stores 24, so later launches go straight to the
     * presenter. On failure the retry action reruns this method, showing the spinner again.
     */
    void openApp() {
        if (PreferenceUtils.getDefaultValueLastUpdatedVersion() < 24) {
            showLoadingView();
            RemoteConfig.load((success, message) -> {
                hideLoadingView();
                if (success) {
                    PreferenceUtils.setDefaultValueLastUpdatedVersion(24);

                    presenter.openApp(this);
                } else {
                    showConnectionErrorRetry(message, this::openApp);
                }
            });

        } else {
            presenter.openApp(this);

        }
    }

    @Override
    public void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoadingView() {
        // GONE hides the spinner and also frees its layout space.
        progressBar.setVisibility(View.GONE);


    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }


    /**
     * Returns early once the flag is set. The flag is written only after an OK response is
     * tracked, so unsupported, unavailable or failed lookups are tried again on the next launch.
     */
    void checkInstallReferrer() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean checkedInstallReferrer = preferences.getBoolean(prefKey, false);
        if (checkedInstallReferrer) {
            return;
        }

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is started from the single background executor thread, which ends once
        // that one task has run.
        backgroundExecutor.execute(() -> getInstallReferrerFromClient(referrerClient));
        backgroundExecutor.shutdown();
    }

    /**
     * Only an OK result reads and tracks the referrer. It then writes the flag with commit(),
     * which stores it synchronously, before ending the connection. A RemoteException ends the
     * connection without setting the flag.
     */
    void getInstallReferrerFromClient(InstallReferrerClient referrerClient) {
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        ReferrerDetails response = null;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            referrerClient.endConnection();
                            return;
                        }
                        String referrerUrl = response.getInstallReferrer();

                        trackInstallReferrer(referrerUrl);
                        trackInstallReferrer1(referrerUrl);
                        trackInstallReferrerforGTM(referrerUrl);
                        trackInstallReferrerforGTM2(referrerUrl);

                        getPreferences(MODE_PRIVATE)
                                .edit()
                                .putBoolean(prefKey, true)
                                .commit();
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Appends the referrer as extra query parameters to a Play URL, splits it into pairs and
     * strips every utm_ from the keys. For example, utm_source=fb&utm_medium=cpc gives id,
     * source=fb and medium=cpc, logged as both campaign_details and app_open. If splitQuery
     * throws, the error is caught and neither event is logged.
     */
    private void trackInstallReferrer(final String referrerUrl) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Uri referrerUri = Uri.parse("https://play.google.com/store/apps/details?id=com.teltanor.android&" + referrerUrl);

                try
                {
                    Map<String, String> query = splitQuery(referrerUri);
                    Bundle param = new Bundle();
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        param.putString(entry.getKey().replace("utm_", ""), entry.getValue());
                    }

                    BaseApplication.mFirebaseAnalytics.logEvent("campaign_details",param);
                    BaseApplication.mFirebaseAnalytics.logEvent("app_open",param);

                    Log.d("RRRRR",referrerUrl);
                }
                catch (UnsupportedEncodingException | StringIndexOutOfBoundsException e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Splits the query on & and each pair at its first =, URL-decoding both sides as UTF-8. The
     * map keeps insertion order, and a repeated key keeps its first position but takes its last
     * value. Trailing & are dropped by split, so an empty referrer yields only id. A pair without
     * = gives index -1 and substring throws StringIndexOutOfBoundsException; a URI with no query
     * makes split throw NullPointerException.
     */
    public static Map<String, String> splitQuery(Uri url)
            throws UnsupportedEncodingException, StringIndexOutOfBoundsException {

        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx+1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Feeds the referrer to the Google Analytics CampaignTrackingReceiver by calling onReceive
     * directly with a built INSTALL_REFERRER intent on the main thread, with no broadcast
     * involved.
     */
    private void trackInstallReferrer1(final String referrerUrl1) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Log.d("RRRRR",referrerUrl1);
                CampaignTrackingReceiver campaign = new CampaignTrackingReceiver();
                Intent referrerIntent = new Intent("com.android.vending.INSTALL_REFERRER");
                referrerIntent.putExtra("referrer", referrerUrl1);
                campaign.onReceive(getApplicationContext(), referrerIntent);
            }
        });
    }

    /**
     * Same direct onReceive call, made for the Tag Manager referrer receiver.
     */
    private void trackInstallReferrerforGTM(final String referrerUrl) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InstallReferrerReceiver campaign = new InstallReferrerReceiver();
                Intent referrerIntent = new Intent("com.android.vending.INSTALL_REFERRER");
                referrerIntent.putExtra("referrer", referrerUrl);
                campaign.onReceive(getApplicationContext(), referrerIntent);
            }
        });
    }

    /**
     * Sends a screen view named after the app, with campaign parameters parsed from the same Play
     * URL form used by trackInstallReferrer. It then sets those parameters for the next hit and
     * records the raw referrer.
     */
    private void trackInstallReferrerforGTM2(final String referrerUrl) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                BaseApplication.tracker.setScreenName(getString(R.string.
                        app_name));
                String referrerUrlq="https://play.google.com/store/apps/details?id=com.teltanor.android&" + referrerUrl;
                Uri referrerUri = Uri.parse(referrerUrlq);
                BaseApplication.tracker.send(new
                        HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrerUrlq).build());

                BaseApplication.tracker.setCampaignParamsOnNextHit(referrerUri);
                BaseApplication.tracker.setReferrer(referrerUrl);
            }
        });
    }

    void copy(String text) {
    }

}
