/*
 * A connection error dialog with a single Retry button. The caller builds it with newInstance and
 * then calls show(message, listener), which keeps the listener, sets the title, button and message
 * from string resources, and shows it. Pressing Retry dismisses the dialog before calling the
 * listener, so the listener runs after the dialog is closed.
 */
package com.teltanor.android.ui.dialog;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragmentOld;
import com.teltanor.android.util.ResourceUtils;

/**
 * Non-cancelable connection error dialog whose only button, Retry, closes it and runs the
 * listener.
 */
public class DialogConnectionErrorRetry extends BaseDialogFragmentOld {

    RetryListener retryListener;

    public static DialogConnectionErrorRetry newInstance(BaseActivity activity){
        DialogConnectionErrorRetry dialog = new DialogConnectionErrorRetry();
        dialog.setActivity(activity);
        // Back presses and taps outside cannot close it, so Retry is the only way out.
        dialog.setCancelable(false);
        return dialog;
    }

    public void show(String errorMessage, RetryListener retryListener){
        this.retryListener = retryListener;
        setTitle(ResourceUtils.getString(R.string.dialog_title_connection_error));
        setPositive(ResourceUtils.getString(R.string.dialog_btn_retry));
        setMessage(errorMessage);
        show();
    }

    @Override
    public void onClickPositive() {
        dismiss();
        retryListener.onRetry();
    }

    public interface RetryListener {
        void onRetry();
    }
}
