/*
 * Wraps Firebase Remote Config behind static calls. The constructor stores the instance in the
 * shared static field; it must run before load or any getter, or they throw NullPointerException.
 * load fetches, activates and then sets the XML defaults, reporting the outcome through Listener.
 * The getters read active values by the key constants and turn numeric flags into booleans.
 */
package com.teltanor.android.base;

import android.util.Log;

import com.teltanor.android.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfig {

    public static final String MAX_PRICE_VALUE = "max_price_value";
    public static final String MAX_PRICE_VALUE_DEFAULT = "max_price_value_default";
    public static final String MAX_MEASUREMENT_VALUE = "max_measurement_value";
    public static final String MAX_MEASUREMENT_VALUE_DEFAULT = "max_measurement_value_default";
    public static final String MAX_KM_VALUE = "max_km_value";
    public static final String MAX_KM_VALUE_DEFAULT = "max_km_value_default";

    public static final String ADS_SHOW_DETAIL_PAGE_NATIVE = "ads_show_detail_page_native";
    public static final String ADS_SHOW_DETAIL_PAGE_BANNER = "ads_show_detail_page_banner";
    public static final String ADS_SHOW_DETAIL_PAGE_BANNER_LARGE = "ads_show_detail_page_banner_large";
    public static final String ADS_SHOW_DETAIL_PAGE_BANNER_RECTANGLE = "ads_show_detail_page_banner_rectangle";
    public static final String ADS_SHOW_DETAIL_PAGE_BANNER_SMART = "ads_show_detail_page_banner_smart";

    public static final String LANG_SELL = "lang_sell";

    public static final String DEEP_LINK_SCHEME = "deep_link_scheme";

    /**
     * Shared by every static method; stays null until an instance of this class has been
     * constructed.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public RemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static void load(Listener listener) {
        // Order matters: fetch, then activate, then defaults; the listener is called once at the
        // end of whichever branch runs.
        remoteConfig.fetch().addOnCompleteListener((fetchTask) -> {
            // On a failed fetch, the listener receives false and the exception's message, and
            // activation is not attempted.
            if (fetchTask.isSuccessful()) {
                remoteConfig.activate().addOnCompleteListener((activateTask) -> {
                    if (activateTask.isSuccessful()) {
                        // Reached only after fetch and activate have both succeeded; the listener
                        // reports true without checking whether setting the defaults succeeded.
                        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                listener.onComplete(true, null);
                            }
                        });
                    } else {
                        // A failed activation skips the defaults step entirely.
                        listener.onComplete(false, activateTask.getException().getLocalizedMessage());
                    }
                });
            } else {
                Log.e("FIREBASE_1", fetchTask.getException().getMessage(), fetchTask.getException().getCause());
                listener.onComplete(false, fetchTask.getException().getLocalizedMessage());
            }
        });
    }

    public static String getString(String field) {
        // Reads any key as a string, whether one of the constants above or another config key.
        return remoteConfig.getString(field);
    }

    public static long getMaxPriceValue() {
        return remoteConfig.getLong(MAX_PRICE_VALUE);
    }

    public static long getMaxPriceValueDefault() {
        return remoteConfig.getLong(MAX_PRICE_VALUE_DEFAULT);
    }

    public static long getMaxMeasurementValue() {
        return remoteConfig.getLong(MAX_MEASUREMENT_VALUE);
    }

    public static long getMaxMeasurementValueDefault() {
        return remoteConfig.getLong(MAX_MEASUREMENT_VALUE_DEFAULT);
    }

    public static long getMaxKmValue() {
        return remoteConfig.getLong(MAX_KM_VALUE);
    }

    public static long getMaxKmValueDefault() {
        return remoteConfig.getLong(MAX_KM_VALUE_DEFAULT);
    }

    public static boolean adsShowDetailPageNative() {
        // Only the value 1 enables a flag; 0, 2 or any other number gives false.
        return remoteConfig.getLong(ADS_SHOW_DETAIL_PAGE_NATIVE) == 1;
    }

    public static boolean adsShowDetailPageBanner() {
        return remoteConfig.getLong(ADS_SHOW_DETAIL_PAGE_BANNER) == 1;
    }

    public static boolean adsShowDetailPageBannerLarge() {
        return remoteConfig.getLong(ADS_SHOW_DETAIL_PAGE_BANNER_LARGE) == 1;
    }

    public static boolean adsShowDetailPageBannerRectangle() {
        return remoteConfig.getLong(ADS_SHOW_DETAIL_PAGE_BANNER_RECTANGLE) == 1;
    }

    public static boolean adsShowDetailPageBannerSmart() {
        return remoteConfig.getLong(ADS_SHOW_DETAIL_PAGE_BANNER_SMART) == 1;
    }

    public static String getDeepLinkScheme() {
        String scheme = remoteConfig.getString(DEEP_LINK_SCHEME);
        // Falls back to "http" when the stored value is empty; Link uses this scheme for its deep
        // links.
        return scheme.isEmpty() ? "http" : scheme;
    }

    public interface Listener {
        /**
         * message is null on success and holds the exception's localized message on failure.
         */
        void onComplete(boolean success, String message);
    }
}
