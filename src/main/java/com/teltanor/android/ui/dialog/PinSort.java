/*
 * Shows a pinned popup where the user picks a news sort order, newest or oldest. newInstance puts
 * the activity and listener straight on the fragment. It stores the layout and anchor settings in
 * the arguments as JSON, and getArg parses them back. Once the view exists, the two Sort entries
 * are built from string resources and shown by a RecyclerView adapter that reads sortList by
 * position. Tapping a row reports its Sort to the listener, if one is set, and dismisses the
 * popup.
 */
package com.teltanor.android.ui.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BasePinFragment;
import com.teltanor.android.custom.MyAdapter;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PinSort extends BasePinFragment
{
    static final String ARG = "ARG";
    @BindView(R.id.rv) RecyclerView rv;

    /**
     * This list is filled in onViewCreated before the adapter is attached, because the adapter
     * reads it for its count and for every row.
     */
    List<Sort> sortList;
    /**
     * The listener is set only through setListener and is not stored in the arguments. It may be
     * null, and onClick allows for that.
     */
    Listener listener;

    public PinSort() {}

    @Override
    public int getLayout() { return R.layout.dialog_pin_news_sort; }

    public static PinSort newInstance(BaseActivity activity, View source, PinSort.Listener listener)
    {
        PinSort pinSort = new PinSort();
        pinSort.setActivity(activity);
        Bundle args = new Bundle();
        // Uses the custom layout pin_custom_news_sort anchored to the source view; the number and
        // both flags are passed to the base Arg and Target unchanged.
        PinSort.Arg arg = new PinSort.Arg(true, R.layout.pin_custom_news_sort, new Target(source, 1), false);
        // The Arg is stored as JSON text, which getArg parses back into an Arg with Gson.
        args.putString(ARG, new Gson().toJson(arg));
        pinSort.setListener(listener);
        pinSort.setArguments(args);
        return pinSort;
    }

    public void setListener(PinSort.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Arg getArg() {
        // Each call builds a fresh Arg from the JSON string that newInstance put in the arguments.
        return new Gson().fromJson(getArguments().getString(ARG), Arg.class);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arrays.asList gives a fixed-size list of two entries, and its order is the display
        // order, newest first.
        sortList = Arrays.asList(
                new PinSort.Sort(PinSort.Sort.NEWEST, getString(R.string.news_sort_newest)),
                new PinSort.Sort(PinSort.Sort.OLDEST, getString(R.string.news_sort_oldest))
        );
        rv.setAdapter(new SortAdapter());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onImageChosen(int requestCode, Uri uri) { }

    class SortAdapter extends MyAdapter<MyAdapter.ItemViewHolder>
    {
        public SortAdapter() { super(null); }

        @Override
        public ItemViewHolder onCreateHolder(int viewType) {
            return new ItemViewHolder(this);
        }

        @Override
        public int _getItemCount() {
            // The item count comes from sortList, so the adapter always shows exactly the two
            // sorts.
            return sortList.size();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            // Nothing more loads on scroll, since the list is complete.
            return false;
        }

        class ItemViewHolder extends MyAdapter.ItemViewHolder
        {
            @BindView(R.id.tv) TextView tv;

            /**
             * The Sort is set in update, so a click reports the Sort the row shows now even though
             * holders are reused across positions.
             */
            Sort sort;

            public ItemViewHolder(MyAdapter myAdapter)
            {
                super(myAdapter, R.layout.item_news_sort);
            }

            @Override
            public void update(int position)
            {
                super.update(position);
                sort = sortList.get(position);
                tv.setText(sort.getDisplay());
            }

            @OnClick(R.id.tv)
            public void onClick() {
                // The popup closes after a tap whether or not a listener is set.
                if (PinSort.this.listener != null) PinSort.this.listener.onClickSort(sort);
                dismiss();
            }
        }
    }

    public interface Listener
    {
        void onClickSort(PinSort.Sort sort);
    }

    /**
     * Sort is an inner class, not a static one, so creating it needs an enclosing PinSort
     * instance.
     */
    public class Sort
    {
        /**
         * getKey returns one of these keys, which tells the listener which order was chosen;
         * toString returns the display text.
         */
        public static final String NEWEST = "1";
        public static final String OLDEST = "2";

        String key;
        String display;

        public Sort(String key, String display) {
            this.key = key;
            this.display = display;
        }

        @Override
        public String toString() {
            return display;
        }

        public String getKey() {
            return key;
        }

        public String getDisplay() {
            return display;
        }
    }

    /**
     * Arg adds nothing to the base Arg and gives Gson a concrete class to build in getArg.
     */
    public static class Arg extends BasePinFragment.Arg implements Serializable
    {
        public Arg(boolean useCustomLayout, int customLayout, BasePinFragment.Target target, boolean fillWidth)
        {
            super(useCustomLayout, customLayout, target, fillWidth);
        }
    }
}
