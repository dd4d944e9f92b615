/*
 * Decides where the app goes after the language screen, using the repository's login flag and the
 * tips preference to call one view navigation method.
 */
package com.teltanor.android.ui.language.mvp;

import android.content.Context;

import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.util.PreferenceUtils;

public class AppLanguagePresenter implements AppLanguageContractor.Presenter {

    AppLanguageContractor.View view;
    AppRepository appRepository;

    public AppLanguagePresenter(AppLanguageContractor.View view, AppRepository appRepository) {
        this.view = view;
        this.appRepository = appRepository;
    }


    @Override
    public boolean apiError(String code, String message) {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    public void openApp(Context context){
        if(appRepository.isLoggedIn()) {
           view.showDashBoardActivity();
        } else{
            if(PreferenceUtils.isShowTips()){
                view.openTips();
            }else {
                view.showLoginActivity();
            }
        }
    }
}
