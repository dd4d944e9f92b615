/*
 * A splash activity that, once created, waits on the base activity's handler and then checks
 * whether a user is logged in. For a logged-out user it reads the tips preference. Its
 * SplashContractor view callbacks have empty bodies.
 */
package com.teltanor.android.ui.splash.activity;

import android.os.Bundle;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.teltanor.android.ui.splash.mvp.SplashContractor;
import com.teltanor.android.util.PreferenceUtils;

/**
 * Splash screen.
 */
public class CocoSplash extends BaseActivity implements SplashContractor.View {


    /**
     * The delay in milliseconds, as postDelayed expects, so 2000 is two seconds.
     */
    private static final int DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        redirection();
    }

    /**
     * Checks the login state after a short delay.
     */
    void redirection() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // appRepository is inherited from BaseActivity. The logged-in case takes no action
                // inside this runnable.
                if (!appRepository.isLoggedIn()) {
                    PreferenceUtils.isShowTips();
                }
            }
        }, DELAY);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void showLanguageActivity() {

    }

    @Override
    public void successResponse(String message, VersionUpdateResponse body) {

    }
}
