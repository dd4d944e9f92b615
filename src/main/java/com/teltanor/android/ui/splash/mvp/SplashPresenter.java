/*
 * Mediates the splash screen. updateResName shows the loading view and starts the model request.
 * Whichever callback the model fires, success or error, hides the loading view before passing the
 * message on to the view.
 */
package com.teltanor.android.ui.splash.mvp;

import android.content.Context;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.model.versionupdate.ResInputRequest;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;

public class SplashPresenter extends BasePresenter<SplashContractor.View, SplashContractor.Model>
        implements SplashContractor.Presenter {

    private AppRepository appRepository;

    public SplashPresenter(SplashContractor.View view, AppRepository appRepository) {
        super(view);
        this.appRepository = appRepository;
    }

    @Override
    public void openApp(Context appContext) {
    	view.showLanguageActivity();
    }

    @Override
    public void updateResName(ResInputRequest resInputRequest) {
        view.showLoadingView();
        model.updateResNameInput(resInputRequest);
    }

    /**
     * @value response from UpdateResName
     */
    @Override
    public void updatedResponse(String message, VersionUpdateResponse data) {
        // Each model outcome ends either here or in apiError, and both hide the loader that
        // updateResName showed.
        view.hideLoadingView();
        view.successResponse(message, data);
    }

    @Override
    public void apiError(String message) {
        view.hideLoadingView();
        view.showInfo(message, true);
    }

    @Override
    protected SplashContractor.Model getModel() {
        // The model gets this presenter so that its callbacks can reach updatedResponse and
        // apiError.
        return new SplashModel(this);
    }
}
