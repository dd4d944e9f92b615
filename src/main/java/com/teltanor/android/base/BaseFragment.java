/*
 * Base for fragments that inflate their layout through a subclass hook, bind views with
 * ButterKnife, and pass every ViewInterface feedback call (loading indicators, messages, dialogs,
 * toasts, API errors) to the hosting BaseActivity. Each such call reaches the host through
 * getLifecycleActivity and casts it to BaseActivity. The call does nothing when the fragment is
 * detached and the host is null. The instance is retained across host recreation, so onCreateView
 * refreshes the host-derived fields each time, and onDestroyView closes the presenter and unbinds
 * views. Activity results are routed by remembering one request code and listener per fragment.
 */
package com.teltanor.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltanor.android.ViewInterface;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;

import java.util.List;

/**
 * The hosting activity must be a BaseActivity, since the delegating methods cast it without a type
 * check.
 */
public abstract class BaseFragment extends Fragment implements ViewInterface {

    /**
     * Host activity captured in onCreateView, so it is refreshed each time views are recreated.
     */
    protected Context context;
    protected AppRepository appRepository;
    Unbinder unbinder;
    View view;
    /**
     * Request code and listener of the most recent changeActivityForResult call; a later call
     * overwrites both, so only one pending request per fragment reaches a listener.
     */
    private int reqCode;

    private BaseActivity.Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across host recreation, so onCreate does not run again then while
        // onCreateView does; host-dependent fields are therefore set in onCreateView, not here.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The subclass inflates the layout; ButterKnife binds against this view just below.
        view = provideYourFragmentView(inflater, container, savedInstanceState);
        context = getLifecycleActivity();

        // Binding must follow inflation; the Unbinder is kept so onDestroyView can release the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        appRepository = BaseApplication.getAppRepository();
        return view;
    }

    /**
     * Same host as getLifecycleActivity, cast to BaseActivity; null while detached.
     */
    public BaseActivity _getActivity() {
        return (BaseActivity) getLifecycleActivity();
    }

    /**
     * Single point through which every delegating method reaches the host; null when the fragment
     * is not attached.
     */
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    /**
     * Forwarded to the host; when detached the call is dropped silently, as in each delegating
     * method below.
     */
    @Override
    public void showLoadingView() {
        if(getLifecycleActivity()!=null){
            ((BaseActivity)getLifecycleActivity()).showLoadingView();
        }

    }

    @Override
    public void hideLoadingView() {
        if(getLifecycleActivity()!=null) {
            ((BaseActivity) getLifecycleActivity()).hideLoadingView();
        }
    }

    @Override
    public void showLoadingView(int id) {
        if(getLifecycleActivity()!=null){
            ((BaseActivity)getLifecycleActivity()).showLoadingView(id);
        }
    }

    @Override
    public void hideLoadingView(int id) {
        if(getLifecycleActivity()!=null) {
            ((BaseActivity) getLifecycleActivity()).hideLoadingView(id);
        }
    }
    @Override
    public void hideLoadingView(int id,boolean removeImmediate) {
        if(getLifecycleActivity()!=null) {
            ((BaseActivity) getLifecycleActivity()).hideLoadingView(id,removeImmediate);
        }
    }

    @Override
    public void showWarning(String warning) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showWarning(warning);
        }
    }

    @Override
    public void showInfo(String info) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showInfo(info);
        }
    }

    @Override
    public void showInfo(String info, boolean isFinish) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showInfo(info, isFinish);
        }
    }


    @Override
    public void showError(String message) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showError(message);
        }
    }

    @Override
    public void showConnectionError(String errorMessage) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showConnectionError(errorMessage);
        }
    }

    @Override
    public void showSuccess(String title, String message, boolean isFinish) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showSuccess(title, message, isFinish);
        }
    }

    @Override
    public void showWarning(String warning, boolean isFinish) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showWarning(warning, isFinish);
        }
    }

    @Override
    public void showError(String errorMessage, boolean isFinish) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showError(errorMessage,isFinish);
        }
    }

    @Override
    public void showConnectionError(String errorMessage, boolean isFinish) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showConnectionError(errorMessage,isFinish);
        }
    }

    @Override
    public void showTokenExpired(String errorMessage) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showTokenExpired(errorMessage);
        }
    }

    @Override
    public void showConnectionErrorRetry(String errorMessage, DialogConnectionErrorRetry.RetryListener listener) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showConnectionErrorRetry(errorMessage,listener);
        }
    }

    /**
     * Resolves a string resource and reuses the String path; getResources needs the fragment to be
     * attached.
     */
    public void showToast(int id) {
        showToast(getResources().getString(id));
    }


    @Override
    public void showToast(String message) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        if(baseActivity!=null){
            baseActivity.showToast(message);
        }
    }

    public void changeActivity(Intent intent){
        startActivity(intent);
    }

    public void changeActivity(Class cls){
        Intent intent= new Intent(getContext(),cls);
        changeActivity(intent);
    }

    /**
     * Starts the target activity first and only then calls BaseApplication.closeAll.
     */
    public void changeActivityClearBackStack(Class cls){
        Intent intent= new Intent(getContext(),cls);
        changeActivity(intent);
        BaseApplication.closeAll();
    }

    @Override
    public void onDestroyView() {
        // The presenter is closed before the views are released; a null presenter is skipped.
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        // The retained instance outlives its views, so their bound fields are cleared.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimension by name in the android package; getIdentifier yields 0
        // when it is absent, so the height falls back to 0.
        int resourceId = BaseApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = BaseApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public List<Fragment> getVisibleFragments() {
        // Every fragment the child manager holds is returned, whether or not it is shown.
        return getChildFragmentManager().getFragments();
    }


    @Override
    public void onImageChosen(int requestId,Uri uri){
        // Pass the chosen image on to all child fragments
        for (Fragment fragment : getVisibleFragments()) {
            // Children that do not extend BaseFragment are skipped; BaseFragment children forward
            // in turn, so the event reaches nested levels.
            if(fragment instanceof BaseFragment){
                ((BaseFragment)fragment).onImageChosen(requestId,uri);
            }
        }
    }

    /**
     * Returns false when detached, otherwise whatever the host reports for this code and message.
     */
    @Override
    public boolean apiError(String code, String message) {
        BaseActivity baseActivity= (BaseActivity) getLifecycleActivity();
        boolean result=false;
        if(baseActivity!=null){
            result=baseActivity.apiError(code,message);
        }
        return result;
    }

    /**
     * Code and listener are stored before starting, so onActivityResult can match the reply to
     * this call.
     */
    public void changeActivityForResult(Intent intent, int reqCode,BaseActivity.Listener listener) {
        this.reqCode=reqCode;
        this.listener=listener;
        startActivityForResult(intent,reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Example: after changeActivityForResult(intent, 7, l), a result with code 7 goes to l;
        // code 7 with a null listener, or any other code, falls through to the default handling.
        // Before any request reqCode is 0, so a result with code 0 meets a null listener and also
        // falls through.
        if (requestCode == reqCode) {
            if(listener!=null){
                listener.onActivityResult(resultCode, intent);
            }else{
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public interface Listener {
        void onActivityResult(int resultCode, Intent intent);
    }
}
