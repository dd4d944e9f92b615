/*
 * Makes a DialogFragment usable wherever a ViewInterface is expected by handing every call to a
 * host BaseActivity. setActivity fills both fields, and show() relies on the fragment manager
 * cached there. Each ViewInterface method passes its arguments unchanged to the same method on the
 * host.
 */
package com.teltanor.android.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teltanor.android.ViewInterface;
import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;

/**
 * A dialog shown over a BaseActivity: set the activity before show(); its ViewInterface calls
 * (loading, messages, toasts) go to that activity, and do nothing without one.
 */
public abstract class HostedDialogFragment extends DialogFragment implements ViewInterface {

    /**
     * Package-private and null until setActivity runs; show() only reaches it after confirming the
     * host is set.
     */
    FragmentManager fragmentManager;

    /**
     * Protected so subclasses can reach the host directly; null until setActivity.
     */
    protected BaseActivity baseActivity;

    /**
     * Also caches the activity's fragment manager, which show() uses.
     */
    protected void setActivity(BaseActivity activity) {
        // The activity must not be null: the next line calls a method on it, so a null argument
        // throws a NullPointerException before the manager is cached.
        this.baseActivity = activity;
        fragmentManager = baseActivity.getSupportFragmentManager();
    }

    /**
     * Shows nothing when the host activity is gone or finishing.
     */
    public void show() {
        // The null check comes first, so isDestroyed and isFinishing are never called on a missing
        // host.
        if (baseActivity != null && !baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
            // A null tag adds the dialog without a tag, so findFragmentByTag cannot look it up
            // later.
            show(fragmentManager, null);
        }
    }
    @Override
    public void showLoadingView() {
        if (baseActivity != null) {
            baseActivity.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (baseActivity != null) {
            baseActivity.hideLoadingView();
        }
    }

    /**
     * The requestCode is passed through as is, so a show and a hide with the same code reach the
     * host as a matching pair.
     */
    @Override
    public void showLoadingView(int requestCode) {
        if (baseActivity != null) {
            baseActivity.showLoadingView(requestCode);
        }
    }

    @Override
    public void hideLoadingView(int requestCode) {
        if (baseActivity != null) {
            baseActivity.hideLoadingView(requestCode);
        }
    }

    /**
     * removeImmediate is forwarded unchanged; this class itself takes no step on it.
     */
    @Override
    public void hideLoadingView(int requestCode, boolean removeImmediate) {
        if (baseActivity != null) {
            baseActivity.hideLoadingView(requestCode, removeImmediate);
        }
    }

    @Override
    public void showWarning(String message) {
        if (baseActivity != null) {
            baseActivity.showWarning(message);
        }
    }

    @Override
    public void showWarning(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showWarning(message, isFinish);
        }
    }

    @Override
    public void showInfo(String message) {
        if (baseActivity != null) {
            baseActivity.showInfo(message);
        }
    }

    @Override
    public void showInfo(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showInfo(message, isFinish);
        }
    }

    @Override
    public void showError(String message) {
        if (baseActivity != null) {
            baseActivity.showError(message);
        }
    }

    @Override
    public void showError(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showError(message, isFinish);
        }
    }

    @Override
    public void showSuccess(String title, String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showSuccess(title, message, isFinish);
        }
    }

    @Override
    public void showConnectionError(String message) {
        if (baseActivity != null) {
            baseActivity.showConnectionError(message);
        }
    }

    @Override
    public void showConnectionError(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showConnectionError(message, isFinish);
        }
    }

    /**
     * The listener is handed to the host as is, and this class keeps no reference to it.
     */
    @Override
    public void showConnectionErrorRetry(String message, DialogConnectionErrorRetry.RetryListener retryListener) {
        if (baseActivity != null) {
            baseActivity.showConnectionErrorRetry(message, retryListener);
        }
    }

    @Override
    public void showTokenExpired(String message) {
        if (baseActivity != null) {
            baseActivity.showTokenExpired(message);
        }
    }

    @Override
    public void showToast(String message) {
        if (baseActivity != null) {
            baseActivity.showToast(message);
        }
    }

    @Override
    public boolean apiError(String code, String message) {
        if (baseActivity != null) {
            return baseActivity.apiError(code, message);
        }
        // With no host, the caller always gets false.
        return false;
    }
}
