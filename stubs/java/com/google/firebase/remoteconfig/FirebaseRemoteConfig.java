// Stand-in for the Firebase Remote Config class of the same name. Its server can't be had, and a
// failed fetch would stop the app's start, so fetch brings nothing new and succeeds (it fails, like
// the real one, only while the device has no network), and activate has nothing to activate; the
// defaults (read from the app's <defaultsMap> xml), reset and the getters work as the real ones.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * There is no server to ask: the fetch succeeds and brings no values; without a network it
     * fails as the real one does.
     */
    public Task<Void> fetch() {
        ConnectivityManager connectivity = (ConnectivityManager) FirebaseApp.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new UnknownHostException("Unable to resolve host \"firebaseremoteconfig.googleapis.com\""));
        }
        return Tasks.forResult(null);
    }

    /**
     * Succeeds with false: no fetch ever brings values to activate.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /**
     * Deletes the default values (fetched and active ones there are none).
     */
    public Task<Void> reset() {
        defaults.clear();
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the entries of an xml resource: <defaultsMap> of
     * <entry><key/><value/></entry>.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("key".equals(tag)) key = "";
                    else if ("value".equals(tag)) value = "";
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key += parser.getText();
                    else if ("value".equals(tag)) value += parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    /**
     * The default value, or "" for an unknown key.
     */
    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * The default value as a number, or 0 for an unknown key or a value that is not a number.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
