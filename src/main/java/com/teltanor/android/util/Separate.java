/*
 * Joins the value the listener returns for each list item, with the separator between them, and
 * skips items that the optional include filter rejects.
 */
package com.teltanor.android.util;

import java.util.List;

public class Separate<T> {
    public interface Listener<T> {
        Object getString(T data);
    }

    public interface Include<T> {
        boolean shouldInclude(T data);
    }

    List<T> list;
    String separator;
    Listener<T> listener;
    Include<T> include;

    public Separate(List<T> list, String separator, Listener<T> listener) {
        this.list = list;
        this.separator = separator;
        this.listener = listener;
    }

    public Separate(List<T> list, String separator, Listener<T> listener, Include<T> include) {
        this.list = list;
        this.separator = separator;
        this.listener = listener;
        this.include = include;
    }

    public String getValue() {
        String result = "";
        // Starts empty and becomes the separator after the first included item, so separators fall
        // only between included items. For a, b, c with ", " and b excluded the result is "a, c",
        // and an empty list gives "".
        String addString = "";
        for (T data: list) {
            if (include != null && !include.shouldInclude(data)) {
                continue;
            }
            result += addString + listener.getString(data);
            addString = separator;
        }
        return result;
    }

}
