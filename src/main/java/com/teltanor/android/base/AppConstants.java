/*
 * Compile-time flags and shared strings; BaseActivity implements this interface and logs caught
 * exceptions under the EXCEPTION tag.
 */
package com.teltanor.android.base;

public interface AppConstants {
    /**
     * Debug flag. Default 'true'
     */
    boolean DEBUG = true;
    boolean ROBOT = false;

    String EXCEPTION = "Exception";
    String SPACE = " ";

    boolean LOCALL = false;

}
