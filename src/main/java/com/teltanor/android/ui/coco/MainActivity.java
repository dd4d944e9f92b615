/*
 * Hosts the main screen: a bottom tab bar whose callback swaps the fragment in flHomeContainer,
 * tints the tab icons and labels to mark the active one, and sets the title. Launch extras pick
 * the first tab by simulating a click on its container, so start-up, back navigation and user taps
 * share one route. currentFragment records the last fragment placed and decides whether back
 * leaves the activity or returns to home. selectedLang is set from outside through setSelectedLang
 * and is forwarded to the profile and post-list fragments and to the edit screen that onClickSell
 * launches.
 */
package com.teltanor.android.ui.coco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.ui.coco.home.HomeFragment;
import com.teltanor.android.ui.coco.mypost.MyPostListsFragment;
import com.teltanor.android.ui.coco.profile.CocoProfileFragment;
import com.teltanor.android.ui.news.NewsListFragment;
import com.teltanor.android.util.ResourceUtils;

public class MainActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; its value is one of the OPEN_ constants below, and any
     * value other than OPEN_PROFILE or OPEN_NEWS_LIST opens home.
     */
    public final static String ARG_OPEN = "arg_open";
    public final static int OPEN_HOME = 0;
    public final static int OPEN_PROFILE = 1;
    public final static int OPEN_NEWS_LIST = 2;

    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.ivAddPost)
    ImageView ivAddPost;
    @BindView(R.id.ivMyPost)
    ImageView ivMyPost;
    @BindView(R.id.ivAccount)
    ImageView ivMyAccount;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tv_add_post)
    TextView tvAddPost;
    @BindView(R.id.tvMyPost)
    TextView tvMyPost;
    @BindView(R.id.tv_my_profile)
    TextView tvMyProfile;
    @BindView(R.id.flAddPost)
    LinearLayout flAddPost;
    @BindView(R.id.flHome)
    LinearLayout flHome;
    @BindView(R.id.flAccount)
    LinearLayout flAccount;
    /**
     * Last fragment given to replaceFragment; callBackAction checks only whether it is a
     * HomeFragment.
     */
    Fragment currentFragment;
    BottomTabs bottomTabs;
    /**
     * Stays null until setSelectedLang is called, and is passed on as is, so fragments and intents
     * may receive null.
     */
    SelectedLang selectedLang;
    /**
     * Stays -1 if getIntent() returns null, which falls through to the home tab below.
     */
    int openArg = -1;

    public static Intent createIntent(Context context, int openArg) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_OPEN, openArg);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While the cached category list is null, every tab id is rewritten to the home tab, so no
        // other tab can open; ProfileLanguageActivity clears that list before restarting this
        // activity. Ids not matched in the switch change nothing.
        bottomTabs = new BottomTabs(this, llTab, tabId -> {
            if (BaseApplication.getCategoryList() == null) {
                tabId = R.id.flHome;
            }
            switch (tabId) {
                case R.id.flHome:
                    setHomeTab();
                    currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flHomeContainer, new HomeFragment(), ResourceUtils.getString(R.string.tab_home));
                    setTitle(ResourceUtils.getString(R.string.tab_home));
                    break;
                case R.id.flAddPost:
                    // The add-post tab opens the post list with type "sell", and openMyPost
                    // highlights the add-post icon.
                    openMyPost("sell");
                    break;
                case R.id.flMyPost:
                    // The flMyPost id shows the news list, which highlights ivMyPost.
                    openNewsList();
                    break;
                case R.id.flAccount:
                    setIvAccountPost();
                    currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flHomeContainer, CocoProfileFragment.newInstance(selectedLang), ResourceUtils.getString(R.string.coco_my_profile));
                    break;
            }
        });


        // The default OPEN_HOME covers an intent without the extra; for example createIntent(ctx,
        // OPEN_PROFILE) gives 1, and openProfile clicks flAccount.
        if (getIntent() != null) {
            openArg = getIntent().getIntExtra(ARG_OPEN, OPEN_HOME);
        }
        if (openArg == OPEN_NEWS_LIST) {
            openNewsList();
        } else if (openArg == OPEN_PROFILE) {
            openProfile();
        } else {
            openHome();
        }
    }

    /**
     * Also called directly from onCreate, which skips the tab callback and its category-list
     * check.
     */
    void openNewsList() {
        currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flHomeContainer, NewsListFragment.newInstance(), ResourceUtils.getString(R.string.coco_tab_news));
        setTitle(ResourceUtils.getString(R.string.coco_tab_news));
        setIvMyPost();
    }

    /**
     * The home icon is marked by swapping its background drawable rather than by a tint; the other
     * three icons get the grey filter and their labels the default text color.
     */
    void setHomeTab() {
        ivHome.setBackground(getResources().getDrawable(R.drawable.coco_home_active));

        setImageColor(ivAddPost, R.color.coco_dark_grey);
        setImageColor(ivMyPost, R.color.coco_dark_grey);
        setImageColor(ivMyAccount, R.color.coco_dark_grey);

        tvAddPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyProfile.setTextColor(ResourceUtils.getColor(R.color.tv));
    }

    /**
     * Each of these three highlighters gives the home icon its inactive background and tints
     * exactly one icon and its label with the accent color, leaving the rest grey.
     */
    void setIvAddPost() {
        ivHome.setBackground(getResources().getDrawable(R.drawable.coco_tab_home));

        setImageColor(ivAddPost, R.color.colorAccent);
        setImageColor(ivMyPost, R.color.coco_dark_grey);
        setImageColor(ivMyAccount, R.color.coco_dark_grey);

        tvAddPost.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        tvMyPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyProfile.setTextColor(ResourceUtils.getColor(R.color.tv));

    }

    void setIvMyPost() {
        ivHome.setBackground(getResources().getDrawable(R.drawable.coco_tab_home));

        setImageColor(ivAddPost, R.color.coco_dark_grey);
        setImageColor(ivMyPost, R.color.colorAccent);
        setImageColor(ivMyAccount, R.color.coco_dark_grey);

        tvAddPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyPost.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        tvMyProfile.setTextColor(ResourceUtils.getColor(R.color.tv));

    }

    void setIvAccountPost() {
        ivHome.setBackground(getResources().getDrawable(R.drawable.coco_tab_home));

        setImageColor(ivAddPost, R.color.coco_dark_grey);
        setImageColor(ivMyPost, R.color.coco_dark_grey);
        setImageColor(ivMyAccount, R.color.colorAccent);

        tvAddPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyPost.setTextColor(ResourceUtils.getColor(R.color.tv));
        tvMyProfile.setTextColor(ResourceUtils.getColor(R.color.colorAccent));

    }

    /**
     * color is a resource id resolved here; SRC_IN keeps the icon's shape and fills it with that
     * single color.
     */
    void setImageColor(ImageView imageView, int color) {
        imageView.setColorFilter(getResources().getColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void onBackPressed() {
        callBackAction();
    }


    /**
     * Back from the home fragment closes the activity; from any other fragment it returns to home,
     * so leaving from another tab takes two presses.
     */
    public void callBackAction() {
        if (currentFragment instanceof HomeFragment) {
            System.out.println("FragmentCurrent:Home");
            finish();
        } else {
            System.out.println("FragmentCurrent:Other");
            openHome();
        }
    }


    /**
     * performClick fires flHome's click listener, so home opens the way a user tap would instead
     * of replacing the fragment here.
     */
    public void openHome() {
        flHome.performClick();

    }

    public void openProfile() {
        flAccount.performClick();
    }


    /**
     * Detail screens open in SubFragmentsActivity with no post type or language.
     */
    public void openPostDetail(String postId, String displayText) {
        changeActivity(SubFragmentsActivity.createIntent(this, SubFragmentsActivity.OPEN_ITEM_DETAIL, postId, displayText, null, null));
    }

    /**
     * Post id and display text are empty strings; the callee picks the screen from openArg alone.
     */
    public void openOtherFragmentActivity(int openArg) {
        changeActivity(SubFragmentsActivity.createIntent(this, openArg, "", "", null, null));

    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    /**
     * Opens the edit screen for the given type with request code 37. Only a RESULT_OK reply is
     * acted on: "res_postType" is read from the returned data and that post list is shown here.
     */
    public void onClickSell(String type) {

        Listener listener = new Listener() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    String postType = data.getStringExtra("res_postType");
                    openMyPost(postType);
                }
            }
        };

        changeActivityForResult(SubFragmentsActivity.createIntent(getContext(), SubFragmentsActivity.OPEN_EDIT, "", "", type, selectedLang), 37, listener);
    }

    /**
     * Replaces whatever fragment is showing with the post list for postType and the current
     * selectedLang, and marks the add-post tab active.
     */
    public void openMyPost(String postType) {

        setIvAddPost();
        currentFragment = replaceFragment(getSupportFragmentManager(), R.id.flHomeContainer, MyPostListsFragment.newInstance(postType, selectedLang), ResourceUtils.getString(R.string.coco_tab_my_post));
        setTitle(ResourceUtils.getString(R.string.coco_tab_my_post));

    }

    public void setSelectedLang(SelectedLang selectedLang) {
        this.selectedLang = selectedLang;
    }


}
