package com.teltanor.android;

/**
 * What every model offers its presenter.
 */
public interface ModelInterface {

    /**
     * Drops the pending requests, so no result reaches the presenter afterwards.
     */
    void close();
}
