/*
 * Base screen that the app's activities extend. onCreate dismisses restored dialog fragments,
 * builds a preference-backed repository, inflates the subclass layout from getLayout and binds
 * views. The rest offers shared services: navigation helpers, two separate blocking dialogs (a
 * progress dialog and an id-counted loading dialog), bottom overlay messages placed straight into
 * the window manager with timed slide animations, message dialogs, activity-result and permission
 * routing, and saved-state listeners. Overlay views, handler callbacks and animators are tracked
 * in lists and a static set so that onDestroy can cancel and remove whatever is still pending.
 */
package com.teltanor.android.base;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.custom.CenteredTitleToolbar;
import com.teltanor.android.data.source.AppDataSource;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.data.source.sharedpreference.AppPreferenceDataSource;
import com.teltanor.android.ui.dialog.DialogConnectionError;
import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;
import com.teltanor.android.ui.dialog.DialogError;
import com.teltanor.android.ui.dialog.DialogInfo;
import com.teltanor.android.ui.dialog.DialogWarning;
import com.teltanor.android.util.NetworkUtils;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends LocaleAwareCompatActivity implements AppConstants , ViewInterface {

    protected Context context;


    protected boolean isPaused = false;


    /**
     * Ids of loads still running, stored as strings. Duplicates are allowed, and each hide removes
     * one occurrence, so an id shown twice must be hidden twice.
     */
    List<String> loadingCountList = new ArrayList<>();


    /**
     * Set to true only at the very end of onDestroy; the isDestroyed() override below returns it.
     */
    boolean isDestroyed;
    /**
     * Overlay views currently attached to the window manager. removeToast and onDestroy take views
     * off this list so that none is removed twice.
     */
    List<View> snackbar = new ArrayList<>();


    /**
     * Both are created in onCreate, so they are null until then.
     */
    protected AppRepository appRepository;
    protected AppDataSource appDataSource;


    protected CenteredTitleToolbar toolbar;
    protected TextView tvTitle;

    /**
     * Static, so one set is shared by every BaseActivity instance, and onDestroy of any activity
     * cancels the animators of all of them.
     */
    private static HashSet<ViewPropertyAnimator> sAnimators = new HashSet<>();
    /**
     * Runnables from the overlay-message code, kept so onDestroy can unpost them from the handler.
     */
    List<Runnable> runnableList = new ArrayList<>();

    int requestCode ;
    /**
     * Created lazily by getHandler and bound to the looper of the thread that first calls it.
     */
    Handler handler;
    /**
     * Dialog owned by showProgress and hideProgress; it is separate from progressDialog, which the
     * loading-view methods use.
     */
    protected Dialog progressView;


    /**
     * A single slot for changeActivityForResult(Intent, int, Listener); a later call overwrites
     * both the code and the listener.
     */
    private int reqCode;
    private Listener listener;

    int REQ_WRITE_EXTERNAL_STORAGE = 2323;


    /**
     * Drops the given animator from the set once it ends or is cancelled, so the set holds only
     * running animators; the callbacks get the animation, not the ViewPropertyAnimator kept here.
     */
    static Animator.AnimatorListener endAnimListener(final ViewPropertyAnimator animator) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sAnimators.remove(animator);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                sAnimators.remove(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // After recreation the fragment manager has restored any dialog fragments, and each one is
        // dismissed so that no stale dialog reappears.
        if (savedInstanceState != null) {


            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            if (fragments != null) {
                Iterator<Fragment> itrFragment = fragments.iterator();
                while (itrFragment.hasNext()) {
                    Fragment fragment = itrFragment.next();

                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }
        }


        appDataSource = new AppPreferenceDataSource(BaseActivity.this);
        // The cast holds because the line above always creates an AppPreferenceDataSource.
        appRepository = new AppRepository((AppPreferenceDataSource) appDataSource);


        // Constructed only for its side effect; the instance is not kept.
        new Theme(this, R.style.AppTheme_NoActionBar);

        // Set main layout
        setContentView(getLayout());

        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        context = this;

    }

    /**
     * Layout resource id that onCreate passes to setContentView.
     */
    public abstract int getLayout();


    @Override

    protected void onPause() {
        // Set before super.onPause and cleared after super.onResume, so it reads true for the
        // whole paused span.
        isPaused = true;
        super.onPause();
    }

    @Override

    protected void onResume() {

        super.onResume();

        isPaused = false;


    }

    public boolean isNetworkConnected() {
        // Uses the application context, so it works even before context is assigned.
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }


    /**
     * This is used to set animation for recyclerview
     */
    public void setRecyclerViewAnimation(RecyclerView recyclerView) {
        // Relies on context, so it must not run before onCreate has finished.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom));
    }

    /**
     * This is used to starting animation for recyclerview
     */
    public void startRecyclerAnimation(RecyclerView recyclerView) {
        // Replays the layout animation set by setRecyclerViewAnimation on the next layout pass.
        recyclerView.scheduleLayoutAnimation();
    }


    /**
     * <p>
     * <h2>Hide Keyboard from Activity</h2>
     * <p>
     * This method will hide the soft keyboard from the activity screen.
     *
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to use, and nothing happens.
        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(View view) {
        // Uses the given view's window token, which helps when the activity has no current focus;
        // null is a no-op.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * This method shows ProgressDialog
     *
     * @see Exception
     * @see Log#e(String, String)
     */
    public void showProgress() {
        // Failures, for example when the window is no longer valid, are logged rather than thrown.
        try {
            // An earlier dialog is dismissed first, or it would stay on screen with nothing left
            // to hide it.
            hideProgress();
            progressView = new Dialog(this, R.style.AppCompatProgressStyle);
            LayoutInflater layoutInflater = LayoutInflater.from(this);

            @SuppressLint("InflateParams")
            View view = layoutInflater.inflate(R.layout.dialog_progress, null);
            // Gives a transparent, undimmed window with no title. setCancelable(false) means back
            // cannot close it, so hideProgress must be called.
            progressView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressView.setCancelable(false);
            progressView.setContentView(view);
            progressView.show();


        } catch (Exception e) {
            Log.e(EXCEPTION, e.toString());
        }
    }

    /**
     * This method hides ProgressDialog
     *
     * @see Exception
     * @see Log#e(String, String)
     */
    public void hideProgress() {
        try {
            if (progressView != null) {
                progressView.dismiss();
            }
        } catch (Exception e) {
            Log.e(EXCEPTION, e.toString());
        }
    }

    public void setupToolBar() {
        // Precondition: the layout must contain R.id.toolbar as a CenteredTitleToolbar; if it is
        // missing, setTitleCentered fails on null.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleCentered(true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hideKeyboard();
            // Calls the superclass onBackPressed directly, so any onBackPressed override in a
            // subclass is not run for the toolbar home button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void changeActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void changeActivity(Intent intent) {
        startActivity(intent);
    }

    public void changeActivityWithFinish(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // finish after startActivity takes this screen off the back stack.
        finish();
    }

    public void changeActivityExtras(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void changeActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void changeActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void changeActivityForResultExtras(Class cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void changeActivityClearBackStack(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // The new activity is started before BaseApplication.closeAll is called.
        BaseApplication.closeAll();
    }

    public void changeActivityClearBackStack(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        BaseApplication.closeAll();
    }


    // start the activity sliding in from the right
    public void changeActivityAnimation(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // Must be called right after startActivity for the slide transition to apply to that
        // launch.
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);

    }


    /**
     * {@link BaseActivity#showLoadingView()}, {@link BaseFragment#showLoadingView()}
     * method is used to show loader. Call below method to show indeterminable progress bar
     */
    public Dialog progressDialog;

    @Override
    public void showLoadingView() {
        if (progressDialog == null) {
            progressDialog = loading();
        }

        // isDestroyed() here is the override below and turns true only at the end of onDestroy.
        if (progressDialog != null && !isDestroyed()) {
            progressDialog.show();

        }
    }




    @Override
    public void hideLoadingView() {

        if (progressDialog != null) {

            // After destroy the dismiss is skipped, but the reference is still cleared.
            if (!isDestroyed()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }
    }




    @Override
    public void showLoadingView(int id) {

        // Records the id before showing, so hideLoadingView(int) can tell when the last pending
        // load has finished.
        loadingCountList.add(String.valueOf(id));
        showLoadingView();
    }

    @Override
    public void hideLoadingView(final int id) {

        // The check runs 1000 ms later. Example: ids 1 and 2 are shown, and hide(1) leaves ["2"],
        // so the dialog stays; hide(2) empties the list and the dialog is dismissed. An unknown id
        // removes nothing, but the dialog is still hidden if the list is already empty.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String loadId : loadingCountList) {
                    if (loadId.equals(String.valueOf(id))) {
                        loadingCountList.remove(String.valueOf(id));
                        // break is required because removing from the list inside a for-each would
                        // otherwise throw ConcurrentModificationException on the next iteration.
                        break;
                    }

                }

                if (loadingCountList.size() == 0) {
                    hideLoadingView();
                }
            }
        }, 1000);
    }


    @Override
    public void hideLoadingView(final int id, boolean removeImmediate) {

        // Same counting as hideLoadingView(int). With removeImmediate the delay is 0, but the work
        // is still posted and runs on a later turn of the message loop, not inline.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String loadId : loadingCountList) {
                    if (loadId.equals(String.valueOf(id))) {
                        loadingCountList.remove(String.valueOf(id));
                        break;
                    }

                }

                if (loadingCountList.size() == 0) {
                    hideLoadingView();
                }
            }
        }, removeImmediate ? 0 : 1000);
    }

    @Override
    public void showWarning(String message, boolean isFinish) {
        DialogWarning.newInstance(this).show(message, isFinish);
    }

    @Override
    public void showWarning(String message) {
        DialogWarning.newInstance(this).show(message, false);
    }

    @Override
    public void showInfo(String message, boolean isFinish) {
        DialogInfo.newInstance(this).show(message, isFinish);
    }

    @Override
    public void showInfo(String message) {
        DialogInfo.newInstance(this).show(message, false);
    }

    @Override
    public void showSuccess(String title, String message, boolean isFinish) {
        // Shown through the title-and-message form of DialogWarning.
        DialogWarning.newInstance(this).show(title, message, isFinish);
    }


    @Override
    public void showError(String message, boolean isFinish) {
        DialogError.newInstance(this).show(message, isFinish);
    }


    @Override
    public void showError(String message) {
        DialogError.newInstance(this).show(message, false);
    }

    @Override
    public void showToast(String message) {

        // Ignores null, "Nill" in any letter case and the empty string. After destroy or while
        // finishing nothing is shown, because adding a window view then is not possible.
        if (message != null && !message.equalsIgnoreCase("Nill")) {
            if (!message.equals("")){
                if (!isDestroyed && !isFinishing()) {
                    showCustomSnackbar(message);
                }
            }
        }

    }

    /**
     * Tracks the animator in the static set so onDestroy can cancel it. The listener set here
     * replaces any listener the animator already had, and removes the animator from the set when
     * it ends or is cancelled.
     */
    public static void cancelOnDestroyActivity(final ViewPropertyAnimator animator) {
        sAnimators.add(animator);
        animator.setListener(endAnimListener(animator));
    }

    /**
     * Shows a message bar as a separate window view at the bottom of the screen. It slides up over
     * 300 ms, is closed 1700 ms after posting (or on a tap of the close icon), slides down over
     * 300 ms and is then removed.
     */
    private void showCustomSnackbar(final String message) {

        WindowManager windowManager = getWindowManager();
        if (windowManager == null) {
            return;
        }


        // Inflated with no parent, so its size comes only from the LayoutParams built below.
        final View customSnackbar = LayoutInflater.from(context).inflate(R.layout.custom_snackbar, null, false);
        TextView text = customSnackbar.findViewById(R.id.text);
        text.setText(message);
        // Recorded before being added to the window, so removeToast and onDestroy can find it.
        snackbar.add(customSnackbar);


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM;
        // The window takes no focus and lets touches outside it pass through, so the activity
        // stays usable beneath the bar.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        customSnackbar.setLayoutParams(params);

        // Add the view to the window.
        windowManager.addView(customSnackbar, customSnackbar.getLayoutParams());


        // The view is measured by hand because it has not been laid out yet. Example: on a
        // 1080x2280 screen, MATCH_PARENT gives exactly 1080 wide and WRAP_CONTENT gives at most
        // 2280 high; a measured height of 150 sets translationY to 150, placing the bar just below
        // the bottom edge.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(point.y, View.MeasureSpec.EXACTLY);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, params.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, params.height);
        customSnackbar.measure(childWidthSpec, childHeightSpec);
        customSnackbar.setTranslationY(customSnackbar.getMeasuredHeight());

        // Runs as the end action of the slide-out. ViewPropertyAnimator skips end actions on
        // cancel, so a cancelled slide-out never reaches this.
        final Runnable runnableRemove = new Runnable() {
            @Override
            public void run() {
                removeToast(customSnackbar);
                runnableList.remove(this);
            }
        };
        final Runnable runnableClose = new Runnable() {
            @Override
            public void run() {
                // Slides the bar back down by its own measured height, then removes it through
                // runnableRemove.
                BaseActivity.cancelOnDestroyActivity(customSnackbar.animate().setDuration(300).translationX(0).translationY(customSnackbar.getMeasuredHeight()).withEndAction(runnableRemove));
                runnableList.add(runnableRemove);
                runnableList.remove(this);
                // A tap on the close icon runs this early; the delayed run is then dropped.
                getHandler().removeCallbacks(this);
            }
        };


        // Slides the bar up from its offset start to its resting place.
        BaseActivity.cancelOnDestroyActivity(customSnackbar.animate().setDuration(300).translationX(0).translationY(0));
        getHandler().postDelayed(runnableClose, 1700);
        runnableList.add(runnableClose);


        ImageView imageView = customSnackbar.findViewById(R.id.ivClose);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Runs the close step immediately instead of waiting for the delayed post.
                runnableClose.run();

            }
        });


    }

    /**
     * Returns early once the activity is destroyed or finishing, which leaves removal to
     * onDestroy. The contains check stops a view already taken off from being removed a second
     * time.
     */
    void removeToast(View view) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || isDestroyed || isFinishing()) {
            return;
        }
        view.setVisibility(View.GONE);
        if (snackbar.contains(view)) {
            windowManager.removeViewImmediate(view);
            snackbar.remove(view);
        }
    }

    public Handler getHandler() {
        // Lazy creation means every caller shares one handler, so removeCallbacks in onDestroy
        // reaches everything posted through it.
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }


    @Override
    public void showConnectionError(String message) {
        showConnectionError(message, false);
    }

    @Override
    public void showConnectionError(String message, boolean isFinish) {
        DialogConnectionError.newInstance(this).show(message, isFinish);
    }

    @Override
    public void showConnectionErrorRetry(String message, DialogConnectionErrorRetry.RetryListener retryListener) {
        DialogConnectionErrorRetry.newInstance(this).show(message, retryListener);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public List<Fragment> getFragments() {
        // Returns only the top-level fragments of the support fragment manager, not child
        // fragments.
        return getSupportFragmentManager().getFragments();
    }

    //Receiving response error from server
    @Override
    public boolean apiError(String code, String message) {
        return false;

    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // Default of null means onDestroy has no presenter to close.
        return null;
    }

    @Override
    public void showTokenExpired(String message) {
    }



    @Override
    public void onImageChosen(int requestCode, Uri uri) {
        // Forwards the chosen image to every top-level BaseFragment; other fragments and child
        // fragments are not visited.
        for (Fragment fragment : getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onImageChosen(requestCode, uri);
            }
        }
    }

    public interface Listener {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * The listener stays set after a result is delivered, so a later result with the same code
     * reaches it again until another call replaces it.
     */
    public void changeActivityForResult(Intent intent, int reqCode, Listener listener) {
        this.reqCode = reqCode;
        this.listener = listener;
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching result goes only to the single listener and returns early, so the
        // ResultListeners and super.onActivityResult are skipped. Example: with reqCode 5 and a
        // listener set, a result for 5 goes to the listener alone, while a result for 7 goes to
        // every ResultListener and then to super.
        if (requestCode == reqCode && listener != null) {
            listener.onActivityResult(resultCode, data);
            return;
        }

        for (BaseActivity.ResultListener resultListener : resultListenerList) {
            resultListener.onActivityResult(requestCode, resultCode, data);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request
     * and returns false, and the answer arrives later in onRequestPermissionsResult with the same
     * requestCode.
     */
    public static boolean isAllowed(final AppCompatActivity activity, String permission,
                                    final int requestCode) {
        if (ActivityCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
    }

    /**
     * Empty hook run when the first requested permission is granted. It is package-private, so
     * only subclasses in this package can override it.
     */
    void onAllowed(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array, which occurs when the request is
        // interrupted, grants nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onAllowed(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed first, before any view teardown.
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        // Unposts the overlay runnables so none runs on a destroyed activity.
        for (Runnable runnable : runnableList) {
            getHandler().removeCallbacks(runnable);
        }

        // A copy, as each cancel takes its animator off the set.
        for (ViewPropertyAnimator animator : new ArrayList<>(sAnimators)) {
            animator.cancel();
        }
        // Snackbars still shown are taken off the window, which removeToast no longer does once
        // the activity is finishing.
        for (View view : snackbar) {
            getWindowManager().removeViewImmediate(view);
        }
        // Dismisses the loading and progress dialogs before super.onDestroy; the loading dialog is
        // dropped even if it was never shown.
        hideLoadingView();
        hideProgress();
        super.onDestroy();
        // Set only after hideLoadingView and super.onDestroy, because hideLoadingView skips the
        // dismiss once isDestroyed() returns true.
        isDestroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Builds the loading dialog without showing it. It is not cancellable, so only hideLoadingView
     * or onDestroy closes it.
     */
    public Dialog loading() {
        Dialog progressDialog = new Dialog(this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.dialog_loading, null);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);

        return progressDialog;
    }


    public Fragment replaceFragment(int container_id, Fragment fragment, String tag) {
        return replaceFragment(getSupportFragmentManager(), container_id, fragment, tag);
    }

    /**
     * Pops the top back-stack entry first, then replaces the fragment and pushes a new entry.
     * Repeated calls therefore swap the top entry instead of piling up: after replacing A with B,
     * a single back press leaves B and does not return to A.
     */
    public Fragment replaceFragment(FragmentManager fragmentManager, int container_id, Fragment fragment, String tag) {

        hideKeyboard();
        try {
            // popBackStackImmediate throws IllegalStateException after the state has been saved;
            // the pop is skipped and the replace still goes ahead.
            fragmentManager.popBackStackImmediate();
        } catch (IllegalStateException e1) {
        }
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);

        transaction.replace(container_id, fragment, tag);
        transaction.addToBackStack(null);
        // Allows the commit after state saving, at the cost of the change being lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
        return fragment;

    }


    public interface SavedStateListener {
        void onSaveInstanceState(Bundle outState);
    }

    public interface ResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Listeners are never removed, so they live as long as the activity.
     */
    List<SavedStateListener> savedStateListenerList = new ArrayList<>();
    List<ResultListener> resultListenerList = new ArrayList<>();

    public void addSavedStateListener(SavedStateListener stateListener) {
        savedStateListenerList.add(stateListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Listeners write into the bundle before super saves the framework's own state.
        for (SavedStateListener savedStateListener : savedStateListenerList) {
            savedStateListener.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    public void addResultListener(ResultListener resultListener) {
        resultListenerList.add(resultListener);
    }

}
