package com.teltanor.android.data.source.sharedpreference;

/**
 * Marks the preference stores; the key names are written where they are used.
 */
public interface PreferenceKeys {
}
