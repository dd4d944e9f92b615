/*
 * Settings screen with three actions: opening the language activity, showing a delete-account info
 * dialog, and going back. It has no presenter, so getPresenterInterface returns null.
 */
package com.teltanor.android.ui.coco.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;
import com.teltanor.android.ui.coco.dialog.DialogInfo;
import com.teltanor.android.util.ResourceUtils;

public class SettingsFragment extends BaseFragment {

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_settings, parent, false);
    }

    @OnClick(R.id.tv_language)
    void onLanguageSelection(){
        changeActivity(ProfileLanguageActivity.class);
    }

    @OnClick(R.id.tv_delete_account)
    void onDeleteAccount(){
        // The dialog is shown with the child fragment manager under the tag Delete and with
        // DialogInfo.DELETE as its type; this screen only opens the dialog.
        DialogInfo.newInstance(ResourceUtils.getString(R.string.coco_delete_account),ResourceUtils.getString(R.string.coco_delete_info),DialogInfo.DELETE).show(getChildFragmentManager(),"Delete");
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // No presenter backs this screen.
        return null;
    }

    @OnClick(R.id.tv_back_title)
    void clickBack(){
        getLifecycleActivity().onBackPressed();
    }
}
