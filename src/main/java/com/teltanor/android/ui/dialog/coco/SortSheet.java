/*
 * A bottom sheet that offers four sort options and reports the chosen one back to a HomeFragment.
 * The newInstance factory sets the title, the sheet_sort layout and the current sort code.
 * onViewCreated then checks the radio button that matches that code. A click on any option stores
 * an index and an event label, passes the index to the home fragment, logs an "android_apply_sort"
 * analytics event and closes the sheet 100 ms later. setHomeFragment must be called before any
 * click reaches onClickItem.
 */
package com.teltanor.android.ui.dialog.coco;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseSheetFragmentOld;
import com.teltanor.android.ui.coco.home.HomeFragment;

public class SortSheet extends BaseSheetFragmentOld {
    /**
     * Everything is set on the instance before it is shown, so onViewCreated can read sortBy later
     * without a Bundle.
     */
    public static SortSheet newInstance(BaseActivity activity, String sortBy) {
        SortSheet fragment = new SortSheet();
        fragment.setTitle(activity.getResources().getString(R.string.coco_sort_by));
        fragment.setActivity(activity);
        fragment.setCustomLayout(R.layout.sheet_sort);
        fragment.setSortBy(sortBy);
        fragment.setActivity(activity);
        return fragment;
    }

    @BindView(R.id.newest_rb)
    RadioButton newest_rb;
    @BindView(R.id.short_distance_rb)
    RadioButton short_distance_rb;
    @BindView(R.id.price_low_rb)
    RadioButton price_low_rb;
    @BindView(R.id.distance_rb)
    RadioButton distance_rb;
    /**
     * Holds a sort code compared against "1", "2" and "3" in onViewCreated; null leaves every
     * button as the layout defines it.
     */
    String sortBy;
    HomeFragment homeFragment;

    /**
     * Stays -1 until the first click, then becomes 0 to 3 according to the button that was
     * clicked.
     */
    int selectedValue = -1;
    String eventVal = "";

    private void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each setChecked uses its own comparison, so at most one of the three buttons ends up
        // checked. For example, "2" checks price_low_rb and unchecks the other two, and any other
        // code clears all three; short_distance_rb is never set here.
        if (sortBy != null) {
            newest_rb.setChecked(sortBy.equals("1"));
            price_low_rb.setChecked(sortBy.equals("2"));
            distance_rb.setChecked(sortBy.equals("3"));
        }
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @OnClick({R.id.newest_rb, R.id.short_distance_rb, R.id.price_low_rb, R.id.distance_rb})
    public void onClickItem(View view) {
        // short_distance_rb and distance_rb both log "nearest" but send different indices, 1 and
        // 3, so only the index tells them apart downstream.
        switch (view.getId()) {
            case R.id.newest_rb:
                selectedValue = 0;
                eventVal = "newest";
                break;
            case R.id.short_distance_rb:
                selectedValue = 1;
                eventVal = "nearest";
                break;
            case R.id.price_low_rb:
                selectedValue = 2;
                eventVal = "price_low";
                break;
            case R.id.distance_rb:
                selectedValue = 3;
                eventVal = "nearest";
                break;
        }
        // A null homeFragment here throws before the event is logged or the sheet closes.
        homeFragment.setSelectedSortValues(selectedValue);
        // Event
        Bundle extras=new Bundle();
        extras.putString("sort_by",eventVal);
        BaseApplication.logEvent("android_apply_sort",extras);
        // Dismissal is posted through a Handler on the click's thread, so the sheet closes 100 ms
        // after onClickItem returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }
}
