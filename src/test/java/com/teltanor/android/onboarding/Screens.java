package com.teltanor.android.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the onboarding tests do on screen: wait for a screen, read and tap dialogs, answer the permission prompt. */
final class Screens {

    private Screens() {
    }

    /** Waits until the screen shown is of the class given. */
    static <T extends Activity> T await(Class<T> screen) {
        AppStart.until(() -> screen.isInstance(AppStart.top()), 10_000);
        return screen.cast(AppStart.top());
    }

    /** Waits for a dialog shown on the top screen; returns its root view. */
    static View dialog() {
        View[] found = new View[1];
        AppStart.until(() -> (found[0] = shownDialog()) != null, 10_000);
        return found[0];
    }

    private static View shownDialog() {
        if (!(AppStart.top() instanceof FragmentActivity)) return null;
        List<Fragment> fragments = ((FragmentActivity) AppStart.top()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** A tap, then the app's answer to it (and the end of ButterKnife's click debounce). */
    static void tap(View v) {
        v.performClick();
        AppStart.settle(100);
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the app's snackbars (BaseActivity.showToast) on the top screen. */
    static List<String> snackbars() {
        List<String> texts = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(AppStart.top().getWindowManager())).getViews()) {
            TextView text = v.findViewById(R.id.text);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Answers the system's permission prompt (the permission library's screen) as the user does. */
    static void answerPermission(boolean allow) {
        AppStart.until(() -> AppStart.top() != null
                && shadowOf(AppStart.top()).getLastRequestedPermission() != null, 10_000);
        Activity prompt = AppStart.top();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allow) shadowOf(prompt.getApplication()).grantPermissions(request.requestedPermissions[i]);
        }
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppStart.settle(100);
    }
}
