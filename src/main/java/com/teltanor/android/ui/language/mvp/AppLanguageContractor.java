/*
 * Declares the language screen's view and presenter roles; the presenter's openApp sends the user
 * to one of the view's three destinations.
 */
package com.teltanor.android.ui.language.mvp;

import android.content.Context;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;

public interface AppLanguageContractor {


    interface View extends ViewInterface{
        void showDashBoardActivity();

        void showLoginActivity();

        void openTips();
    }
    interface Presenter extends PresenterInterface {
        void openApp(Context context);
    }
}
