/*
 * Declares the splash screen's view, model and presenter contracts. The presenter asks the model
 * to update the res name, and the model reports back through updatedResponse or apiError, which
 * the presenter turns into calls on the view.
 */
package com.teltanor.android.ui.splash.mvp;

import android.content.Context;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.versionupdate.ResInputRequest;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;

import io.reactivex.disposables.Disposable;

public interface SplashContractor {

    interface View extends ViewInterface {
        void showLanguageActivity();

        void successResponse(String message, VersionUpdateResponse response);
    }

    interface Model extends ModelInterface {
        /**
         * Returns the Disposable of the started request so that a caller can cancel it.
         */
        Disposable updateResNameInput(ResInputRequest resInputRequest);
    }

    interface Presenter extends PresenterInterface {
        void openApp(Context context) ;

        void updateResName(ResInputRequest resInputRequest);

        void updatedResponse(String message, VersionUpdateResponse data);

        void apiError(String message);
    }
}
