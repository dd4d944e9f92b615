package com.teltanor.android;

/**
 * What every presenter offers its screen: closing its model and handing on a server error.
 */
public interface PresenterInterface {

    /**
     * Stops the model's pending requests; called when the screen's view goes away.
     */
    void close();

    /**
     * Returns true when the error was handled.
     */
    boolean apiError(String code, String message);
}
