/*
 * Controls a bottom bar of four tab layouts: taps are passed to the TabListener by view id, and
 * selectTab highlights the chosen tab while clearing the previous one. A tap does not change
 * highlighting by itself; the caller decides which tab to select. Highlighting animates the tab
 * icon's tint over 300 ms.
 */
package com.teltanor.android.ui.coco;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.util.AppUtils;
import com.teltanor.android.util.ResourceUtils;

public class BottomTabs {
    @BindView(R.id.flHome)
    LinearLayout flHome;
    @BindView(R.id.flMyPost)
    LinearLayout flMyPost;
    @BindView(R.id.flAddPost)
    LinearLayout flAddPost;
    @BindView(R.id.flAccount)
    LinearLayout flAccount;
    /**
     * The tab highlighted last; compared by identity, so selecting the same view again changes
     * nothing.
     */
    View previousTab = null;
    LinearLayout llTab;
    TabListener tabListener;
    MainActivity mainActivity;

    public BottomTabs(MainActivity mainActivity, LinearLayout llTab, TabListener tabListener) {
        this.mainActivity = mainActivity;
        this.llTab = llTab;
        this.tabListener = tabListener;
        // Binds the annotated fields and click handlers within llTab, so all four ids must be
        // inside that layout.
        ButterKnife.bind(this , llTab);
    }

    @OnClick({R.id.flHome, R.id.flMyPost, R.id.flAddPost, R.id.flAccount})
    public void onClick(View view) {
        tabListener.onTabSelected(view.getId());
    }

    public void selectTab(View currentTab) {
        // Reselecting the same tab skips both color changes; passing null clears the old tab and
        // highlights nothing.
        if(previousTab != currentTab){
            if(previousTab != null ) {
                changeColor(previousTab, ResourceUtils.getColor (android.R.color.transparent));
            }
            if(!(previousTab == currentTab) && currentTab != null) {
                changeColor(currentTab, AppUtils.getAttributeColor());
            }
        }
        previousTab = currentTab;
    }

    void changeColor(View view , final int color){
        // Expects the tab's first child to be the icon ImageView or a group whose first child is;
        // other layouts fail the casts.
        View tabIcon = ((ViewGroup)view).getChildAt(0);
        View icon =  tabIcon instanceof ImageView? tabIcon :((ViewGroup)tabIcon).getChildAt(0);
        // mutate keeps the tint from spreading to other users of the same drawable.
        final Drawable drawable = ((ImageView) icon).getDrawable().mutate();
        int mColorFrom = ContextCompat.getColor (mainActivity, android.R.color.darker_gray);
        int mColorTo =AppUtils.getAttributeColor();
        ValueAnimator mColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),mColorFrom,mColorTo);
        mColorAnimation.setDuration(300);
        // The update uses only the animated fraction, so the tint is always the given color with
        // its alpha rising from 0 to full over the 300 ms.
        mColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                drawable.setColorFilter(new PorterDuffColorFilter(getColorWithAlpha(color, animator.getAnimatedFraction()), PorterDuff.Mode.SRC_ATOP));
            }
        });
        mColorAnimation.start();
    }

    private int getColorWithAlpha(int color, float ratio) {
        // Alpha scales with ratio: an opaque color (255) at fraction 0.5 gives alpha 128 after
        // rounding 127.5; the transparent color used to deselect stays at 0 throughout.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    public interface BackEnableListener {
        public void enableBackButton( boolean enable );
    }

    /**
     * Receives the id of the tapped tab layout; implementers call selectTab to move the highlight.
     */
    public interface TabListener {
        public void onTabSelected( int id );
    }
}
