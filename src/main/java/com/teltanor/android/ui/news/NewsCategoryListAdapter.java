/*
 * Shows news categories as checkable rows where the entry with id 0 acts as a select-all toggle
 * for the others. Each click changes the checked flags directly on the shared NewsCategory
 * objects, refreshes the rows it touched, then calls the listener so the caller can react.
 */
package com.teltanor.android.ui.news;

import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.NewsCategory;

import java.util.List;

public class NewsCategoryListAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

    List<NewsCategory> categoryListFilter;
    Listener listener;

    public NewsCategoryListAdapter(Listener listener, List<NewsCategory> list) {
        super(listener);
        this.categoryListFilter = list;
        this.listener = listener;

        setNoItemListener(noItemListener);
        // An empty list is reported as a finished load of zero items straight away, since this
        // adapter never loads more.
        if (list.isEmpty()) {
            onLoadFinished(0);
        }
    }

    @Override
    public int _getItemCount() {
        return categoryListFilter.size();
    }

    @Override
    public ItemViewHolder onCreateHolder(int viewType) {
        return new CategoryHolder(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    class CategoryHolder extends ItemViewHolder {
        @BindView(R.id.tv)
        CheckedTextView tv;
        NewsCategory category;

        public CategoryHolder(MyAdapter adapter) {
            super(adapter, R.layout.item_news_category);
        }

        @Override
        public void update(int position) {
            super.update(position);
            category = categoryListFilter.get(position);

            tv.setText(category.getName());
            tv.setChecked(category.isChecked());
        }

        @OnClick(R.id.tv)
        public void onClick() {
            // Clicking the id 0 entry gives every entry, itself included, the opposite of its
            // current state; e.g. with [all, A, B] all unchecked, one click checks all three.
            if (category.getId() == 0) {
                boolean change = !category.isChecked();
                for (NewsCategory item : categoryListFilter) {
                    item.setChecked(change);
                }
                notifyDataSetChanged();
            } else {
                category.setChecked(!category.isChecked());
                tv.setChecked(category.isChecked());

                boolean isCheckedAll = true;
                for (NewsCategory item : categoryListFilter) {
                    // Position 0 is skipped, so the all entry ends up checked only when every
                    // other entry is; e.g. with [all, A, B] and B already checked, checking A also
                    // checks all.
                    if (!item.isChecked() && categoryListFilter.indexOf(item) != 0) {
                        isCheckedAll = false;
                    }
                }
                categoryListFilter.get(0).setChecked(isCheckedAll);
                notifyItemChanged(0);
            }

            listener.onClickCategory();
        }
    }

    public interface Listener extends MyAdapter.Listener {
        void onClickCategory();
    }
}
