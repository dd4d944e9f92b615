/*
 * Persists app settings and cached values in one private SharedPreferences file named by
 * APP_PREFERENCES. Each typed setter and getter pairs a key constant with a generic write or read
 * helper and takes its Context from BaseApplication.getContext(), so it only works once that
 * context is available. Writes use a fresh editor and commit synchronously. Reads supply a per-key
 * default when nothing has been stored. save and get add a Gson layer that stores any object as a
 * JSON string under a key and rebuilds it on read, and clearPreferences wipes every key in the
 * same file.
 */
package com.teltanor.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltanor.android.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PreferenceUtils {

    /**
     * Key constants for the typed accessors. A key must be read back with the same type it was
     * written with, because SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static final String PRE_SHOW_TIPS = "pre_show_tips";
    public static final String PRE_SHOW_HOME_BANNER = "pre_show_home_banner";
    public static final String PRE_FIRST_TIME = "pre_first_time";
    public static final String IS_DENIED_ACCESS_FINE_LOCATION = "access_fine_location";
    public static final String COCO_LATITUDE = "coco_latitude";
    public static final String COCO_LONGITUDE = "coco_longitude";
    public static final String COCO_S_LATITUDE = "coco_s_latitude";
    public static final String COCO_S_LONGITUDE = "coco_s_longitude";
    public static final String COCO_S_ADDRESS = "coco_s_address";
    public static final String COCO_ADDRESS = "coco_address";
    public static final String COCO_PROFILE_NAME = "coco_profile_name";
    public static final String COCO_PLACE_ID = "placeId";
    public static final String COCO_POSTAL_CODE = "postalCode";
    public static final String COCO_LANGUAGE = "coco_language";
    public static final String PRE_NEW_ORDER_ID = "pre_new_order_id";
    public static final String DYNAMIC_LINK = "dynamic_link";
    public static final String CATEGORY_LIST = "category_list";
    public static final String PRE_URL = "pre_url";
    public static final String PRE_SPLASH = "pre_splash";
    public static final String PRE_RESTAURANT_NAME = "pre_restaurant_name";
    public static final String FCM_TOKEN = "fcm_token";
    public static final String MAP_KEY = "map_key";
    public static final String TEN_PENDING_ORDERS = "ten_pending_orders";
    /**
     * The single file used by every helper here, including clearPreferences, so clearing removes
     * all the keys above at once.
     */
    private static final String APP_PREFERENCES = "live_" + "APP_PREFERENCES";
    public static final String DEFAULT_VALUE_LAST_UPDATED_VERSION = "setDefaultValueLastUpdatedVersion";
    /**
     * MODE_PRIVATE keeps the file readable only by the calling app.
     */
    private static final int MODE = Context.MODE_PRIVATE;

    /**
     * Every member is static, so an instance holds no state of its own.
     */
    public PreferenceUtils() {
    }

    public static void setDefaultValueLastUpdatedVersion(int num) {
        writeInteger(BaseApplication.getContext(), DEFAULT_VALUE_LAST_UPDATED_VERSION, num);
    }

    public static int getDefaultValueLastUpdatedVersion() {
        // Returns 0 until setDefaultValueLastUpdatedVersion has stored a number.
        return readInteger(BaseApplication.getContext(), DEFAULT_VALUE_LAST_UPDATED_VERSION, 0);
    }

    public static void setShowTips(boolean isShow) {
        writeBoolean(BaseApplication.getContext(), PRE_SHOW_TIPS, isShow);
    }

    public static boolean isShowTips() {
        // Defaults to true, so tips show until setShowTips(false) has been stored.
        return readBoolean(BaseApplication.getContext(), PRE_SHOW_TIPS, true);
    }

    public static void setShowHomeBanner(boolean isShow) {
        writeBoolean(BaseApplication.getContext(), PRE_SHOW_HOME_BANNER, isShow);
    }

    public static boolean isShowHomeBanner() {
        // Defaults to false, so the banner stays hidden until setShowHomeBanner(true) is stored.
        return readBoolean(BaseApplication.getContext(), PRE_SHOW_HOME_BANNER, false);
    }

    public static void setFirstTime(boolean isFirstTime) {
        writeBoolean(BaseApplication.getContext(), PRE_FIRST_TIME, isFirstTime);
    }

    public static boolean isFirstTime() {
        // Reports true on a fresh install or after clearPreferences, until setFirstTime(false) is
        // written.
        return readBoolean(BaseApplication.getContext(), PRE_FIRST_TIME, true);
    }

    public static void setPermenentlyDeniedFineLocation(boolean isDeniedAccessLocation) {
        writeBoolean(BaseApplication.getContext(), IS_DENIED_ACCESS_FINE_LOCATION, isDeniedAccessLocation);
    }

    public static boolean isPermenentlyDeniedFineLocation() {
        // False until a value is stored, so a denial counts as permanent only after
        // setPermenentlyDeniedFineLocation(true).
        return readBoolean(BaseApplication.getContext(), IS_DENIED_ACCESS_FINE_LOCATION, false);
    }

    public static void setProfileName(String name) {
        writeString(BaseApplication.getContext(), COCO_PROFILE_NAME, name);
    }

    public static String getProfileName() {
        return readString(BaseApplication.getContext(), COCO_PROFILE_NAME, "");
    }

    public static void setCocoLanguage(String languageKey) {
        writeString(BaseApplication.getContext(), COCO_LANGUAGE, languageKey);
    }


    public static String getCocoLanguage() {
        // Falls back to "en" when no language has been stored.
        return readString(BaseApplication.getContext(), COCO_LANGUAGE, "en");
    }

    /**
     * Coordinates are stored as strings and their getters return "" when absent, so callers must
     * parse them and handle the empty case.
     */
    public static void setCocoLatitude(String cocoLatitude) {
        writeString(BaseApplication.getContext(), COCO_LATITUDE, cocoLatitude);
    }

    public static void setCocoLongitude(String cocoLongitude) {
        writeString(BaseApplication.getContext(), COCO_LONGITUDE, cocoLongitude);
    }

    /**
     * The S-prefixed keys hold a second, separate set of coordinates and address, and writing one
     * set never touches the other.
     */
    public static void setCocoSLatitude(String cocoLatitude) {
        writeString(BaseApplication.getContext(), COCO_S_LATITUDE, cocoLatitude);
    }

    public static void setCocoSLongitude(String cocoLongitude) {
        writeString(BaseApplication.getContext(), COCO_S_LONGITUDE, cocoLongitude);
    }

    public static String getCoCoLatitude() {
        return readString(BaseApplication.getContext(), COCO_LATITUDE, "");
    }

    public static String getCoCoLongitude() {
        return readString(BaseApplication.getContext(), COCO_LONGITUDE, "");
    }

    public static String getCoCoSLatitude() {
        return readString(BaseApplication.getContext(), COCO_S_LATITUDE, "");
    }

    public static String getCoCoSLongitude() {
        return readString(BaseApplication.getContext(), COCO_S_LONGITUDE, "");
    }

    public static String getCocoAddress() {
        return readString(BaseApplication.getContext(), COCO_ADDRESS, "");
    }

    public static String getCocoSAddress() {
        return readString(BaseApplication.getContext(), COCO_S_ADDRESS, "");
    }


    public static void setCocoSAddress(String address) {
        writeString(BaseApplication.getContext(), COCO_S_ADDRESS, address);
    }

    /**
     * Stores three keys. Each writeString commits on its own, so the address, place ID and postal
     * code are written in three separate commits.
     */
    public static void setCocoAddress(String address, String placeID, String postalCode) {
        writeString(BaseApplication.getContext(), COCO_ADDRESS, address);
        writeString(BaseApplication.getContext(), COCO_PLACE_ID, placeID);
        writeString(BaseApplication.getContext(), COCO_POSTAL_CODE, postalCode);
    }

    /**
     * Place ID and postal code are only written by setCocoAddress, so they read "" until it has
     * run.
     */
    public static String getCocoPlaceId() {
        return readString(BaseApplication.getContext(), COCO_PLACE_ID, "");
    }

    public static String getCocoPostalCode() {
        return readString(BaseApplication.getContext(), COCO_POSTAL_CODE, "");
    }

    public static void setNewOrderId(String oid) {
        writeString(BaseApplication.getContext(), PRE_NEW_ORDER_ID, oid);
    }

    public static String getNewOrderId() {
        return readString(BaseApplication.getContext(), PRE_NEW_ORDER_ID, "");
    }

    public static void setDynamicLink(String link) {
        writeString(BaseApplication.getContext(), DYNAMIC_LINK, link);
    }

    public static String getDynamicLink() {
        return readString(BaseApplication.getContext(), DYNAMIC_LINK, "");
    }

    public static void setCategoryList(String string) {
        writeString(BaseApplication.getContext(), CATEGORY_LIST, string);
    }

    public static String getCategoryList() {
        // Unlike most string getters here, this one defaults to null, so callers must null-check
        // before using the result.
        return readString(BaseApplication.getContext(), CATEGORY_LIST, null);
    }

    public static void setUrl(String url) {
        writeString(BaseApplication.getContext(), PRE_URL, url);
    }

    public static String getUrl() {
        return readString(BaseApplication.getContext(), PRE_URL, "");
    }

    public static void setSplash(String splash) {
        writeString(BaseApplication.getContext(), PRE_SPLASH, splash);
    }

    public static String getSplash() {
        return readString(BaseApplication.getContext(), PRE_SPLASH, "");
    }

    public static void setRestaurantName(String restaurantName) {
        writeString(BaseApplication.getContext(), PRE_RESTAURANT_NAME, restaurantName);
    }

    public static String getRestaurantName() {
        // Also defaults to null rather than "", like getCategoryList.
        return readString(BaseApplication.getContext(), PRE_RESTAURANT_NAME, null);
    }

    public static void setFCMToken(String value) {
        writeString(BaseApplication.getContext(), FCM_TOKEN, value);
    }

    public static String getFCMToken() {
        return readString(BaseApplication.getContext(), FCM_TOKEN, "");
    }

    public static void setMapKey(String value) {
        writeString(BaseApplication.getContext(), MAP_KEY, value);
    }

    public static String getMapKey() {
        return readString(BaseApplication.getContext(), MAP_KEY, "");
    }

    /**
     * Stored as an int, and getPendingOrders returns 0 when nothing was stored.
     */
    public static void setPendingOrders(int value) {
        writeInteger(BaseApplication.getContext(), TEN_PENDING_ORDERS, value);
    }

    public static int getPendingOrders() {
        return readInteger(BaseApplication.getContext(), TEN_PENDING_ORDERS, 0);
    }

    /**
     * Each write helper gets a new editor from getEditor, puts one value and commits it
     * synchronously, which blocks the calling thread until the disk write finishes. The boolean
     * result of commit is discarded.
     */
    public static void writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under another type throws
     * ClassCastException instead.
     */
    public static String readString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    /**
     * Looks up the file by name on every call, so any Context of this app reaches the same file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Serialises the object to JSON with a new Gson instance and stores it as a plain string for
     * get to read back under the same key. For example, an object whose only field is int id = 5
     * is stored as {"id":5}.
     */
    public static void save(String key, Object object) {
        Gson gson = new Gson();
        writeString(BaseApplication.getContext(), key, gson.toJson(object));
    }

    /**
     * Reads the JSON string for the key and has Gson rebuild an instance of clazz, which the
     * caller must cast. When the key is absent, getString yields null and Gson returns null.
     */
    public static Object get(String key, Class clazz) {
        SharedPreferences sharedPreferences = getPreferences(BaseApplication.getContext());
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(key, null), clazz);
    }

    /**
     * Works like get with a Class but takes the target from a TypeToken, so generic types such as
     * a List of a model class keep their element type when deserialised.
     */
    private static Object get(String key, TypeToken type) {
        SharedPreferences sharedPreferences = getPreferences(BaseApplication.getContext());
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(key, null), type.getType());
    }

    public static void clearPreferences(Context context) {
        // Clears every key in the file using apply, not commit. The in-memory values empty at once
        // while the disk write happens in the background, unlike the synchronous writes above.
        context.getSharedPreferences(APP_PREFERENCES, MODE).edit().clear().apply();
    }
}
