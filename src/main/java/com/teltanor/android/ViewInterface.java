package com.teltanor.android;

import android.content.Context;
import android.net.Uri;

import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;

/**
 * What every screen offers its presenter: loading dialogs, message dialogs, toasts and errors.
 * The boolean of the show methods finishes the host activity once the dialog is closed.
 */
public interface ViewInterface {

    void showLoadingView();

    void hideLoadingView();

    /**
     * Counted per id: the dialog stays until every id shown has been hidden.
     */
    void showLoadingView(int id);

    void hideLoadingView(int id);

    /**
     * removeImmediate hides without the usual delay.
     */
    void hideLoadingView(int id, boolean removeImmediate);

    void showWarning(String message);

    void showWarning(String message, boolean isFinish);

    void showInfo(String message);

    void showInfo(String message, boolean isFinish);

    void showError(String message);

    void showError(String message, boolean isFinish);

    void showSuccess(String title, String message, boolean isFinish);

    void showConnectionError(String message);

    void showConnectionError(String message, boolean isFinish);

    void showConnectionErrorRetry(String message, DialogConnectionErrorRetry.RetryListener retryListener);

    void showTokenExpired(String message);

    void showToast(String message);

    void onImageChosen(int requestCode, Uri uri);

    /**
     * Returns true when the error was handled.
     */
    boolean apiError(String code, String message);

    Context getContext();

    /**
     * The screen's presenter, closed by the base classes when the view goes away; may be null.
     */
    PresenterInterface getPresenterInterface();
}
