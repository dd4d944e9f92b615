// Stand-in for the Google Mobile Ads class of the same name: why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError {

    /** The ad service had no ad to give. */
    static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The underlying error; a "no fill" has none.
     */
    public LoadAdError getCause() {
        return null;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
