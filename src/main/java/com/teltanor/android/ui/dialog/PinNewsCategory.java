/*
 * Shows a pinned list of news categories whose checked state the user can change, and reports that
 * list when the dialog closes. The list arrives as JSON in the arguments, is parsed once in
 * onViewCreated and is shared with NewsCategoryListAdapter. Changes made through the adapter
 * therefore land in the same objects handed to the listener. The action flag decides whether
 * onDismiss calls the listener at all.
 */
package com.teltanor.android.ui.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BasePinFragment;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.NewsCategory;
import com.teltanor.android.ui.news.NewsCategoryListAdapter;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PinNewsCategory extends BasePinFragment {
    static final String ARG = "ARG";
    @BindView(R.id.rv)RecyclerView rv;
    NewsCategoryListAdapter categoryAdapter;
    /**
     * Set by a category click or by Clear. If neither happens before the dialog closes, it stays
     * false and onDismiss reports nothing.
     */
    boolean action = false;
    Listener listener;
    public interface Listener{
        void onDismiss(List<NewsCategory> list);
    }
    List<NewsCategory> categoryList;
    public static PinNewsCategory newInstance(BaseActivity activity, View v, Listener listener, List<NewsCategory> categoryList){
        PinNewsCategory pinNewsCategory = new PinNewsCategory();
        pinNewsCategory.setActivity(activity);
        Bundle bundle = new Bundle();
        Arg arg = new Arg(true, R.layout.pin_news_category, new Target(v, 1), false, categoryList);
        bundle.putString(ARG, new Gson().toJson(arg));
        pinNewsCategory.setListener(listener);
        pinNewsCategory.setArguments(bundle);
        return pinNewsCategory;
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    public Arg getArg() {
        return new Gson().fromJson(getArguments().getString(ARG), Arg.class);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_pin_news_category;
    }



    public static class Arg extends BasePinFragment.Arg implements Serializable {
        List<NewsCategory> categoryList;

        public Arg(boolean canceledOnTouchOutside, int layout, Target target, boolean background, List<NewsCategory> categoryList) {
            super(canceledOnTouchOutside, layout, target, background);
            this.categoryList = categoryList;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onImageChosen(int reqCode, Uri uri) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsed once and kept, because each later getArg call would return separate copies. The
        // adapter, Clear and onDismiss must all work on this one list.
        categoryList = getArg().categoryList;
        rv.setAdapter(categoryAdapter = new NewsCategoryListAdapter(
                new NewsCategoryListAdapter.Listener() {
                    @Override
                    public void onClickLoad(MyAdapter adapter) {

                    }

                    @Override
                    public void onClickCategory() {
                        action = true;
                    }
                },
                categoryList));
    }

    @OnClick(R.id.tvClear)
    public void onClickClear(){
        action = true;
        // Marks every category checked and refreshes the rows before dismissing. action is set
        // first, so the dismissal reports the list.
        for (NewsCategory category : categoryList) category.setChecked(true);
        categoryAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before the base dismissal handling, and passes the same list that the adapter and
        // Clear changed.
        if (action) if(listener != null) listener.onDismiss(categoryList);
        super.onDismiss(dialog);
    }
}
