/*
 * Shows the user's profile screen: the stored name, a version line and the avatar, plus rows that
 * open edit profile, settings, language, notifications, contact, CMS pages and a logout dialog.
 * newInstance stores the chosen language in the arguments, onViewCreated reads it back, and
 * openEditProfile forwards it. A successful return from edit profile reloads the avatar, and
 * onResume rereads the name so changes made on other screens appear on return.
 */
package com.teltanor.android.ui.coco.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.GlideApp;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.coco.dialog.DialogInfo;
import com.teltanor.android.ui.notification.NotificationActivity;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;

public class CocoProfileFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the SelectedLang and from which onViewCreated
     * reads it.
     */
    public static final String ARG_LANG = "arg_lang";
    @BindView(R.id.tv_profile_name)
    TextView tvProfileName;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.tvNotificationSettings)
    TextView tvNotificationSettings;
    SelectedLang selectedLang;
    /**
     * Screen codes passed to SubFragmentsActivity or MainActivity.openOtherFragmentActivity to
     * choose which sub-screen opens.
     */
    int OPEN_EDIT_PROFILE = 1;
    int OPEN_SETTINGS = 2;
    int OPEN_CONTACT = 3;

    /**
     * Build through this factory: onViewCreated calls getSerializable on getArguments() directly,
     * so a fragment created without arguments throws a NullPointerException there.
     */
    public static CocoProfileFragment newInstance(SelectedLang selectedLang) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LANG, selectedLang);

        CocoProfileFragment fragment = new CocoProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not yet added to parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.coco_fragment_profile, parent, false);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // This screen has no presenter; its data comes straight from PreferenceUtils and
        // appRepository.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvProfileName.setText(PreferenceUtils.getProfileName());
        // Produces the localized label, a space, then the literal version, for example "<label>
        // 1.0.10".
        tvAppVersion.setText(String.format("%s %s", getString(R.string.coco_app_version), "1.0.10"));
        updateAvatar();

        // Read after the views are set up; the click handlers that forward selectedLang can only
        // run after this point.
        selectedLang = (SelectedLang) getArguments().getSerializable(ARG_LANG);
    }

    /**
     * Loads the avatar circle-cropped and skips the disk cache, so a changed avatar is fetched
     * again instead of served from disk. Using the application context ties the request to the app
     * rather than to this fragment's lifecycle.
     */
    void updateAvatar() {
        GlideApp.with(BaseApplication.getContext())
                .load(appRepository.getUserAvatar())
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.profile_default_pic)
                .into(iv_profile);
    }

    @OnClick(R.id.et_edit_profile)
    void openEditProfile() {
        // Opens edit profile with OPEN_EDIT_PROFILE and the saved language. The result arrives in
        // the listener registered with request code 52.
        Intent intent = SubFragmentsActivity.createIntent(getContext(), OPEN_EDIT_PROFILE, "", "", null, selectedLang);
        changeActivityForResult(intent, 52, new BaseActivity.Listener() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only a successful edit reloads the avatar; cancelling leaves the current image
                // in place.
                if (resultCode == Activity.RESULT_OK) {
                    updateAvatar();
                }
            }
        });
    }

    /**
     * Casts the host to MainActivity, so this handler and onClickContactUs throw a
     * ClassCastException if the fragment is hosted elsewhere.
     */
    @OnClick(R.id.tv_setting)
    void onClickSettings() {
        ((MainActivity) getLifecycleActivity()).openOtherFragmentActivity(OPEN_SETTINGS);
    }

    @OnClick(R.id.tvLanguage)
    void onClickLanguage() {
        changeActivity(ProfileLanguageActivity.class);

    }

    @OnClick(R.id.tvNotificationSettings)
    void onClickNotification() {
        changeActivity(NotificationActivity.class);

    }

    @OnClick(R.id.tv_contact_us)
    void onClickContactUs() {
        ((MainActivity) getLifecycleActivity()).openOtherFragmentActivity(OPEN_CONTACT);
    }

    @OnClick(R.id.tv_about_us)
    void onClickAboutUs() {
        // The final integer chooses the CMS page. Across this class the calls use 1 for about, 2
        // for privacy, 3 for terms and 4 for help.
        changeActivity(CmsActivity.createIntent(getLifecycleActivity(), ResourceUtils.getString(R.string.coco_about_us), 1));
    }

    @OnClick(R.id.tv_help)
    void onClickHelp() {
        changeActivity(CmsActivity.createIntent(getLifecycleActivity(), ResourceUtils.getString(R.string.coco_help), 4));
    }

    @OnClick(R.id.tv_terms_condition)
    void onClickTermsAndCondition() {
        changeActivity(CmsActivity.createIntent(getLifecycleActivity(), ResourceUtils.getString(R.string.coco_terms_condition), 3));
    }

    @OnClick(R.id.tv_privacy_policy)
    void onClickPrivacy() {
        changeActivity(CmsActivity.createIntent(getLifecycleActivity(), ResourceUtils.getString(R.string.coco_privacy_policy), 2));
    }

    @OnClick(R.id.tv_logout)
    void logOut() {
        // The tag "logout" and the argument LOGOUT tell DialogInfo which action to take when the user
        // confirms.
        DialogInfo.newInstance(ResourceUtils.getString(R.string.coco_logout), ResourceUtils.getString(R.string.coco_logout_info), DialogInfo.LOGOUT).show(getChildFragmentManager(), "logout");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored name on each resume, so a name changed while another activity was in
        // front shows on return.
        tvProfileName.setText(PreferenceUtils.getProfileName());
    }
}
