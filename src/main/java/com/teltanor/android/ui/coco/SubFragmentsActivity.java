/*
 * Shows one secondary screen in flSubContainer, chosen by the OPEN_ constant in the launch intent,
 * with post id, display text, post type and language passed as extras from createIntent. A deep
 * link can override the choice: onCreate asks getPostId for a post id taken from the data URI's
 * "link" parameter. If one is found, it opens post detail, or, when the cached category list is
 * missing or the user is logged out, stores the link and restarts at Splash. A new intent
 * recreates the activity so the same onCreate path runs again.
 */
package com.teltanor.android.ui.coco;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.ui.coco.addpost.AddPostFragment;
import com.teltanor.android.ui.coco.mypost.MyPostListsFragment;
import com.teltanor.android.ui.coco.postdetail.PostDetailFragment;
import com.teltanor.android.ui.coco.profile.ContactUsFragment;
import com.teltanor.android.ui.coco.profile.EditProfileFragment;
import com.teltanor.android.ui.coco.profile.SettingsFragment;
import com.teltanor.android.ui.splash.activity.Splash;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;

public class SubFragmentsActivity extends BaseActivity {
    public final static String ARG_OPEN = "arg_open";
    public final static String ARG_DIS = "arg_dis";
    public final static String ARG_POST_ID = "post_id";
    public final static String ARG_POST_TYPE = "post_type";
    public final static String ARG_SELECTED_LANG = "arg_selected_lang";
    public final static int OPEN_ITEM_DETAIL = 0;
    public final static int OPEN_PROFILE_EDIT = 1;
    public final static int OPEN_SETTING = 2;
    public final static int OPEN_CONTACT = 3;
    public final static int OPEN_MY_POST = 4;
    public final static int OPEN_EDIT = 5;
    /**
     * Raw value of the "link" query parameter, set by getPostId and stored as the pending dynamic
     * link when the app must pass through Splash first.
     */
    String uriStr;

    Fragment currentFragment;
    int openArg = -1;
    String postId = "";
    String displayText = "";

    /**
     * Extras are written even when null; selectedLang is stored as a Serializable and read back in
     * openSubFragments.
     */
    public static Intent createIntent(Context context, int openArg, String postId, String displayText, String postType, SelectedLang selectedLang) {
        Intent intent = new Intent(context, SubFragmentsActivity.class);
        intent.putExtra(ARG_OPEN, openArg);
        intent.putExtra(ARG_POST_ID, postId);
        intent.putExtra(ARG_DIS, displayText);
        intent.putExtra(ARG_POST_TYPE, postType);
        intent.putExtra(ARG_SELECTED_LANG, selectedLang);

        return intent;
    }

    /**
     * setIntent must come before recreate so the rebuilt activity reads the new intent's extras
     * and data, not the old ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // A missing extra means post detail.
        openArg = getIntent().getIntExtra(ARG_OPEN, OPEN_ITEM_DETAIL);

        String action = getIntent().getAction();
        if (action != null) {
            // A post-opening action without a post id cannot show a detail screen, so it falls
            // back to MainActivity on its home tab and returns before any fragment is placed.
            if (action.equals(BaseApplication.OPEN_POST)) {

                openArg = OPEN_ITEM_DETAIL;
                if (getIntent().getStringExtra(SubFragmentsActivity.ARG_POST_ID) == null) {
                    startActivity(MainActivity.createIntent(this, MainActivity.OPEN_HOME));
                    finish();
                    return;
                }


            }
        }
        // Null if the extra is absent; a link-derived id below takes precedence.
        postId = getIntent().getStringExtra(ARG_POST_ID);

        displayText = getIntent().getStringExtra(ARG_DIS);

        String postIdLink = getPostId();
        if (postIdLink != null) {
            postId = postIdLink;

            openArg = OPEN_ITEM_DETAIL;
        }

        // Opening a linked post needs the cached category list and a logged-in user; otherwise the
        // link is saved and Splash starts with a cleared back stack, after getPostId has already
        // cleared the previously stored link.
        if (postIdLink != null) {
            if (PreferenceUtils.getCategoryList() == null || !appRepository.isLoggedIn()) {
                PreferenceUtils.setDynamicLink(uriStr);
                changeActivityClearBackStack(Splash.class);
            } else {
                openSubFragments(openArg);
            }

        } else {
            openSubFragments(openArg);
        }


    }

    /**
     * Returns a post id only when the data URI has a non-empty "link" parameter whose path has
     * exactly two segments, the second of which parses as a long; for example a link with path
     * /post/42 gives "42". Missing or empty links, other segment counts and non-numeric ids give
     * null.
     */
    String getPostId() {


        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData == null) {
            return null;
        }

        uriStr = appLinkData.getQueryParameter("link");
        if (uriStr == null) {
            return null;
        }

        if (!uriStr.isEmpty()) {
            // The stored dynamic link is cleared for any non-empty link, even one rejected below.
            PreferenceUtils.setDynamicLink("");

            Uri uri = Uri.parse(uriStr);


            List<String> pathSegments = uri.getPathSegments();

            if (pathSegments.size() != 2) {
                Log.d("URLL_HOME_DEEP", uriStr);
                return null;
            } else {
                try {

                    // Parsing and re-formatting normalise the id, so "007" becomes "7"; a
                    // successful parse also logs an app event carrying the whole data URI.
                    long linkPostId = Long.parseLong(pathSegments.get(1));
                    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());

                    Bundle params = new Bundle();
                    params.putString("link", appLinkData.toString());
                    params.putBoolean("new_user", false);
                    logger.logEvent("open_deep_link", params);
                    return String.valueOf(linkPostId);

                } catch (NumberFormatException e) {
                    Log.d("URLL_HOME_DEEP", uriStr);
                    return null;
                }
            }


        }

        return null;
    }


    @Override
    public int getLayout() {
        return R.layout.coco_sub_activity;
    }

    /**
     * selectedLang is null when the extra was absent, and unknown types leave the container empty.
     * OPEN_EDIT reads the post id from the extra, while OPEN_ITEM_DETAIL uses the postId field,
     * which may come from a deep link.
     */
    void openSubFragments(int type) {
        SelectedLang selectedLang = (SelectedLang) getIntent().getSerializableExtra(ARG_SELECTED_LANG);

        switch (type) {
            case OPEN_MY_POST:
                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, MyPostListsFragment.newInstance(getIntent().getStringExtra(ARG_POST_TYPE), selectedLang), ResourceUtils.getString(R.string.coco_tab_my_post));
                break;

            case OPEN_EDIT:
                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, AddPostFragment.newInstance(getIntent().getStringExtra(ARG_POST_ID), selectedLang, getIntent().getStringExtra(ARG_POST_TYPE)), ResourceUtils.getString(R.string.coco_tab_my_post));
                break;

            case OPEN_CONTACT:
                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, new ContactUsFragment(), ResourceUtils.getString(R.string.coco_contact_us));

                break;

            case OPEN_SETTING:
                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, new SettingsFragment(), ResourceUtils.getString(R.string.coco_settings));
                break;

            case OPEN_PROFILE_EDIT:
                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, new EditProfileFragment(), ResourceUtils.getString(R.string.coco_edit_profile));

                break;
            case OPEN_ITEM_DETAIL:

                currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flSubContainer, PostDetailFragment.newInstance(postId, displayText), ResourceUtils.getString(R.string.coco_post_detail));
                break;
        }
    }

    /**
     * Back always closes this activity, whatever fragment is showing.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
