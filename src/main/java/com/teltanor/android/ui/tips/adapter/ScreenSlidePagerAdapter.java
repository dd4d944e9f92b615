/*
 * Feeds the tips list to a ViewPager2, one TipsFragment per entry, and takes the page count from
 * the list's size.
 */
package com.teltanor.android.ui.tips.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.teltanor.android.model.tips.Tips;
import com.teltanor.android.ui.tips.fragment.TipsFragment;

import java.util.List;

public class ScreenSlidePagerAdapter extends FragmentStateAdapter {
    List<Tips> tipsList;

    public ScreenSlidePagerAdapter(FragmentActivity fa, List<Tips> tipsList) {
        super(fa);
        this.tipsList = tipsList;
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        return TipsFragment.newInstance(tipsList.get(position));
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the list it was given rather than a copy, so the list's size at the
        // moment the pager asks is the page count.
        return tipsList.size();
    }
}
