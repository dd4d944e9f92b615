/*
 * Shows onboarding tips in a swipeable pager and then sends the user to login. onCreate builds one
 * Tips per image from parallel string arrays, and loadTipsList attaches the pager adapter and the
 * dots indicator. A page callback swaps the Skip and Next buttons on the last page. Both buttons
 * clear the back stack, open Login and turn the show-tips preference off.
 */
package com.teltanor.android.ui.tips.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.tips.Tips;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.ui.tips.adapter.ScreenSlidePagerAdapter;
import com.teltanor.android.ui.tips.mvp.TipsContractor;
import com.teltanor.android.ui.tips.mvp.TipsPresenter;
import com.teltanor.android.util.PreferenceUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class TipsListActivity extends BaseActivity implements TipsContractor.View {

    @BindView(R.id.llContent)
    public LinearLayout llContent;
    @BindView(R.id.vp)
    public ViewPager2 viewPager;
    @BindView(R.id.dotsIndicator)
    public DotsIndicator dotsIndicator;
    @BindView(R.id.btnSkip)
    public Button btnSkip;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    List<Tips> tipsList = new ArrayList<>();
    TipsContractor.Presenter presenter;
    /**
     * These drawables set the tip count. tips_content and tips_title must each hold at least this
     * many entries, or addTips throws.
     */
    Integer[] tipsImages = {R.drawable.coco_tips_add_post,
            R.drawable.coco_tips_contact};
    private FragmentStateAdapter pagerAdapter;
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // With two tips the last index is 1. On page 1 Next is visible and Skip is hidden; on
            // page 0 it is the other way round.
            boolean last = position == getLastItemIndex();
            btnNext.setVisibility(last ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            btnSkip.setVisibility(last ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TipsPresenter(this);
        addTips();
    }

    void addTips() {
        String[] tipsContentArray = getResources().getStringArray(R.array.tips_content);
        String[] tipsTitleArray = getResources().getStringArray(R.array.tips_title);
        // Index i pairs the i-th image with the i-th title and the i-th content string.
        for (int i = 0; i < tipsImages.length; i++) {
            Tips tips = new Tips();
            tips.setTipContent(tipsContentArray[i]);
            tips.setTipHeading(tipsTitleArray[i]);
            tips.setTipImage(tipsImages[i]);
            tipsList.add(tips);
        }
        loadTipsList(tipsList);
    }

    @Override
    public void loadTipsList(List<Tips> tipsList) {
        // An empty list skips the pager and moves on as if Get Started had been pressed.
        if (tipsList.size() == 0) {
            onClickGetStarted();
            return;
        }
        llContent.setVisibility(android.view.View.VISIBLE);
        pagerAdapter = new ScreenSlidePagerAdapter(TipsListActivity.this, tipsList);
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager2(viewPager);
        // The callback is registered after the adapter is set, so getLastItemIndex reads the filled
        // list.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    int getLastItemIndex() {
        return tipsList.size() - 1;
    }

    @OnClick(R.id.btnSkip)
    public void onClickSkip() {
        // Leaving through either button clears the back stack, so back navigation cannot return to
        // the tips.
        changeActivityClearBackStack(Login.class);
        PreferenceUtils.setShowTips(false);
    }

    @OnClick(R.id.btn_next)
    public void onClickGetStarted() {
        changeActivityClearBackStack(Login.class);
        PreferenceUtils.setShowTips(false);
    }

    @Override
    public void onBackPressed() {
        // On the first page, Back runs the default handling and then opens MainActivity with a
        // cleared back stack. On any later page it moves back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            changeActivityClearBackStack(MainActivity.class);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // Returns the TipsPresenter created in onCreate, which is still null before onCreate runs.
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tips_list;
    }
}
