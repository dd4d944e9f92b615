/*
 * Gives typed access to values stored through PreferenceUtils under string keys. A Memory bound to
 * a Class reads and writes objects of that type, and the static helpers pair each key constant
 * with its type. The takeaway flag is stored as a plain boolean instead and defaults to false when
 * absent.
 */
package com.teltanor.android.util;

import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.model.NewsListRequest;
import com.teltanor.android.ui.memory.Location;

public class Memory<T> {

    public static final String PRE_TAKEAWAY = "pre_takeaway";
    public static final String PRE_LOCATION = "pre_location";
    public static final String PRE_NEWS_REQUEST = "NewsListRequest";

    private Class<T> type;

    public Memory(Class<T> storableType) {
        this.type = storableType;
    }

    public T read(String key) {
        // An unchecked cast: the stored value must have been written for the same type under this
        // key.
        return (T) PreferenceUtils.get(key, type);
    }

    public void write(String key, T value) {
        PreferenceUtils.save(key, value);
    }

    public void delete(String key) {
        // Clears by writing a null string under the key, whatever type was stored there.
        PreferenceUtils.writeString(BaseApplication.getContext(), key, null);
    }

    public static void setLocation(Location location) {
        new Memory<>(Location.class).write(Memory.PRE_LOCATION, location);
    }

    public static Location getLocation() {
        return new Memory<>(Location.class).read(Memory.PRE_LOCATION);
    }

    public static void setTakeaway(boolean flag) {
        PreferenceUtils.writeBoolean(BaseApplication.getContext(), Memory.PRE_TAKEAWAY, flag);
    }

    public static boolean getTakeaway() {
        return PreferenceUtils.readBoolean(BaseApplication.getContext(), Memory.PRE_TAKEAWAY, false);
    }

    public static void setNewsListRequest(NewsListRequest request) {
        new Memory<>(NewsListRequest.class).write(Memory.PRE_NEWS_REQUEST, request);
    }

    public static NewsListRequest getNewsListRequest() {
        return new Memory<>(NewsListRequest.class).read(Memory.PRE_NEWS_REQUEST);
    }
}
