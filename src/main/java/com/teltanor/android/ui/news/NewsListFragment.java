/*
 * Shows a paged list of news filtered by language, category and sort order. The fragment keeps one
 * request object; when the adapter asks for more items it sets the page from the current item
 * count, passes the request to the presenter and stores it in Memory, and loadNewsList appends the
 * presenter's results. A header row opens the category and sort pickers, and the language label
 * opens a language picker; each change edits the request, clears newsList and calls reLoad so
 * paging restarts from an empty list. categoryList is shared by the header, the category name
 * lookup and the category picker.
 */
package com.teltanor.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.Language;
import com.teltanor.android.custom.ExpandableTextView;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.News;
import com.teltanor.android.model.NewsCategory;
import com.teltanor.android.model.NewsListRequest;
import com.teltanor.android.ui.dialog.PinNewsCategory;
import com.teltanor.android.ui.dialog.PinNewsLanguage;
import com.teltanor.android.ui.dialog.PinSort;
import com.teltanor.android.ui.news.mvp.NewsListContractor;
import com.teltanor.android.ui.news.mvp.NewsListPresenter;
import com.teltanor.android.ui.newsdetail.activity.NewsDetailActivity;
import com.teltanor.android.util.DateTime;
import com.teltanor.android.util.Memory;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.teltanor.android.util.Separate;
import com.teltanor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class NewsListFragment extends BaseFragment implements NewsListContractor.View {
    @BindView(R.id.actvLanguage)
    TextView actvLanguage;
    @BindView(R.id.rv)
    RecyclerView rv;
    NewsListPresenter presenter;
    /**
     * Backing list read by the adapter; each page is appended, and it is cleared before every
     * reload.
     */
    List<News> newsList = new ArrayList<>();
    NewsListRequest newsListRequest;
    NewsListAdapter newsListAdapter;
    /**
     * Stays null until the first response that carries categories, and while null the header row
     * is not shown.
     */
    List<NewsCategory> categoryList;
    /**
     * Page size sent with every request.
     */
    final int LIMIT = 10;
    /**
     * Set by a language change so the next category response replaces categoryList instead of
     * being ignored.
     */
    boolean invalidateCategory = false;

    public NewsListFragment() {
    }

    public static NewsListFragment newInstance() {
        Bundle bundle = new Bundle();
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_news_list, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A request saved in Memory by an earlier load keeps its filters; otherwise a default one
        // is built from the saved language and LIMIT.
        newsListRequest = Memory.getNewsListRequest();

        if (newsListRequest == null) {
            newsListRequest = new NewsListRequest(PreferenceUtils.getCocoLanguage(), "", "1", 0, LIMIT);
        }
        // The sort key is set to "1" on every view creation, even for a restored request, while
        // the header's sort label starts as news_sort_newest.
        newsListRequest.setSory_by("1");
        presenter = new NewsListPresenter(this);
        rv.setAdapter(newsListAdapter = new NewsListAdapter(new MyAdapter.Listener() {
            @Override
            public void onClickLoad(MyAdapter adapter) {
                // The page comes from the count already loaded; e.g. with 20 items loaded, setPage
                // receives 20 and 10.
                newsListRequest.setPage(adapter._getItemCount(), LIMIT);
                presenter.requestNewsList(newsListRequest);
                // Saving after each request lets a later onViewCreated restore the same filters.
                Memory.setNewsListRequest(newsListRequest);
            }
        }));
        actvLanguage.setText(Language.of(newsListRequest.getLanguageCode()).getDisplay());
    }

    @OnClick(R.id.actvLanguage)
    public void onClickLanguage() {
        // Picking a language clears the items before reLoad, so the next page request starts from
        // a count of zero, and flags the category list for replacement in the new language.
        PinNewsLanguage.newInstance((BaseActivity) getLifecycleActivity(), actvLanguage, language -> {
            actvLanguage.setText(language.getDisplay());
            newsListRequest.setLanguageCode(language.code);
            newsList.clear();
            invalidateCategory = true;
            newsListAdapter.reLoad();
            newsListAdapter.setLanguage();
        }, newsListRequest.getLanguageCode()).show();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public void loadNewsList(List<NewsCategory> categoryListResponse, List<News> newsListResponse, String errorResponse) {
        if (categoryListResponse != null) {
            // A synthetic unchecked entry with id 0 is put first, labelled in the request's
            // language.
            categoryListResponse.add(0, new NewsCategory(0, Language.getResStringLanguage(R.string.coco_all, newsListRequest.getLanguageCode()), false));
            if (categoryList == null) {
                categoryList = categoryListResponse;
                // On the first response, entries whose id is listed in the comma-separated request
                // category are checked; e.g. "3,7" checks ids 3 and 7 only.
                String[] tokens = newsListRequest.getCategory().split(",");
                boolean isDefaultAll = true;
                for (String category : tokens) {
                    for (NewsCategory catModel : categoryList) {
                        if (category.equals(catModel.getId() + "")) {
                            catModel.setChecked(true);
                            isDefaultAll = false;
                        }
                    }
                }
                // If no id matched, for example with an empty category string, every entry
                // including id 0 is checked, meaning no filter.
                if (isDefaultAll) {
                    for (NewsCategory catModel : categoryList) {
                        catModel.setChecked(true);
                    }
                }
            } else if (invalidateCategory) {
                // After a language change, checked flags are copied by id from the old entries
                // onto the new ones, and new ids keep the state they arrived with. Without a
                // language change, later category responses are ignored.
                for (NewsCategory old : categoryList) {
                    for (NewsCategory oneNew : categoryListResponse) {
                        if (old.getId().intValue() == oneNew.getId().intValue()) {
                            oneNew.setChecked(old.isChecked());
                        }
                    }
                }
                categoryList = categoryListResponse;
                invalidateCategory = false;
            }
        }
        // A non-null news list counts as success and its size goes to onLoadFinished; a null list
        // passes the error text to onLoadFailed.
        if (newsListResponse != null) {
            newsList.addAll(newsListResponse);
            newsListAdapter.onLoadFinished(newsListResponse.size());
        } else {
            newsListAdapter.onLoadFailed(errorResponse);
        }
    }

    /**
     * Adapter over newsList with load-more paging and a header row that appears once categories
     * are known.
     */
    class NewsListAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

        HeadViewHolder headerHolder;
        /**
         * Holders that are currently bound, added on bind and removed on recycle, so setLanguage
         * can reach the visible header.
         */
        private Set<MyAdapter.AbstractViewHolder> mBoundViewHolders = new HashSet<>();

        public NewsListAdapter(Listener listener) {
            super(listener);
        }

        @Override
        public ItemViewHolder onCreateHolder(int viewType) {
            return new NewsViewHolder(this);
        }

        @Override
        public int _getItemCount() {
            return newsList.size();
        }

        @Override
        public boolean isHeaderEnabled() {
            return categoryList != null;
        }

        @Override
        public ItemViewHolder onCreateHeaderHolder() {
            // The single header holder is created once and returned again on later calls, so its
            // state and listener setup carry over.
            if (headerHolder != null) {
                return headerHolder;
            }
            return headerHolder = new HeadViewHolder(this);
        }

        /**
         * Looks up a category name by comparing the id as text; e.g. "5" with no category of id 5
         * gives an empty string.
         */
        String getCategoryName(String value) {
            for (NewsCategory category : categoryList) {
                if (String.valueOf(category.getId()).equals(value)) {
                    return category.getName();
                }
            }
            return "";
        }

        class NewsViewHolder extends ItemViewHolder {
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvTag)
            TextView tvTag;
            @BindView(R.id.tvSource)
            TextView tvSource;
            @BindView(R.id.ivPlay)
            ImageView ivPlay;
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.cl_container)
            ConstraintLayout cl_container;
            @BindView(R.id.tvTime)
            TextView tvTime;
            @BindView(R.id.tvDescription)
            ExpandableTextView tvDescription;

            News news;

            public NewsViewHolder(MyAdapter adapter) {
                super(adapter, R.layout.item_news_list);
            }

            @Override
            public void update(int position) {
                super.update(position);
                news = newsList.get(position);
                tvName.setText(news.getNewsTitle());
                tvTag.setText(news.getNewsTag());
                // The tag is hidden when missing or empty.
                tvTag.setVisibility(news.getNewsTag() == null || news.getNewsTag().isEmpty() ? View.GONE : View.VISIBLE);
                tvSource.setVisibility(news.getSourceStatus() ? View.VISIBLE : View.GONE);
                tvSource.setText(getString(R.string.news_source, news.getSource()));
                // Only news of type "video" shows the play icon, and only type "text" hides the
                // media container further down.
                ivPlay.setVisibility(news.getNewsType().equals("video") ? View.VISIBLE : View.GONE);

                SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
                // The time is parsed with the server locale, shown in the saved language's locale
                // with am and pm upper-cased, then followed by a separator and the category name
                // in the accent colour.
                simplifySpanBuild.append(getString(R.string.news_time, new DateTime(news.getUpdatedAt(), DateTime.LOCALE_SERVER).displayLocale(new Locale(PreferenceUtils.getCocoLanguage())).getDisplayDateTime().replace("am", "AM").replace("pm", "PM")));
                simplifySpanBuild.append("  |  ");
                simplifySpanBuild.append(new SpecialTextUnit(getCategoryName(news.getNewsCategory())).setTextColor(ResourceUtils.getColor(R.color.colorAccent)));
                tvTime.setText(simplifySpanBuild.build());

                Glide.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions().transform((new RoundedCorners(ViewUtils.dpToPx(3)))).placeholder(R.drawable.img_placeholder_home))
                        .load(news.getNewsMediaUrl()).into(iv);
                tvDescription.setText(news.getNewsDescription(), news.isExpanded(), 3);

                cl_container.setVisibility(news.getNewsType().equals("text") ? View.GONE : View.VISIBLE);
            }

            @OnClick(R.id.ll)
            public void onClick() {
                // Opens the detail screen with the bound news item and its id as a string.
                changeActivity(NewsDetailActivity.createIntent(getContext(), news, String.valueOf(news.getId())));
            }
        }

        class HeadViewHolder extends ItemViewHolder {

            @BindView(R.id.tv_filter)
            public TextView tv_filter;
            @BindView(R.id.tv_sort)
            public TextView tv_sort;

            public HeadViewHolder(MyAdapter adapter) {
                super(adapter, R.layout.item_news_header);
                tv_sort.setText(getString(R.string.news_sort_newest));

                // The adapter's empty-state action opens the same category picker as the filter
                // label.
                NewsListAdapter.this.setNoItemListener(this::onClickFilter);

            }

            @Override
            public void update(int position) {
                super.update(position);
                updateFilterIndicator();
            }

            @OnClick(R.id.tv_filter)
            public void onClickFilter() {
                PinNewsCategory.newInstance(getBaseActivity(), tv_filter, new PinNewsCategory.Listener() {
                    @Override
                    public void onDismiss(List<NewsCategory> categories) {
                        // If the user leaves every category unchecked, all are checked again, so
                        // an empty choice means no filter.
                        boolean isDefaultAll = true;
                        for (NewsCategory cat : categories) {
                            if (cat.isChecked()) {
                                isDefaultAll = false;
                            }
                        }
                        if (isDefaultAll) {
                            for (NewsCategory catModel : categories) {
                                catModel.setChecked(true);
                            }
                        }
                        // The list is refilled in place so everything holding the categoryList
                        // reference sees the new state.
                        categoryList.clear();
                        categoryList.addAll(categories);

                        // The request category is rebuilt from the category ids and checked flags,
                        // then the items are cleared and reloaded from the start.
                        newsListRequest.setCategory(new Separate<>(categories, ",", NewsCategory::getId, NewsCategory::isChecked).getValue());
                        newsList.clear();
                        newsListAdapter.reLoad();
                        updateFilterIndicator();
                    }
                }, categoryList).show();
            }

            @OnClick(R.id.tv_sort)
            public void onClickSort() {
                PinSort.newInstance(getBaseActivity(), tv_sort, sort -> {
                    // A new sort key clears the items and reloads, so pages in the old order are
                    // not mixed with the new.
                    newsListRequest.setSory_by(sort.getKey());
                    tv_sort.setText(sort.getDisplay());
                    newsList.clear();
                    newsListAdapter.reLoad();
                }).show();
            }

            /**
             * Shows the unchecked icon only when every category is checked; e.g. [all on, A on, B
             * off] shows the checked icon, marking an active filter.
             */
            public void updateFilterIndicator() {
                boolean allChecked = true;
                for (NewsCategory category : categoryList) {
                    if (!category.isChecked()) {
                        allChecked = false;
                        break;
                    }
                }

                tv_filter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, allChecked ? R.drawable.ic_news_filter_unchecked : R.drawable.ic_news_filter_checked, 0);
            }

            public void updateLanguage() {

            }

        }

        /**
         * Text and image for the adapter's empty state when no news matches.
         */
        @Override
        public String getNoItemActionMessage() {
            return ResourceUtils.getString(R.string.modify_filter);
        }

        @Override
        public String getNoItemMessage() {
            return ResourceUtils.getString(R.string.no_news);
        }

        @Override
        public int getNoItemResource() {
            return R.drawable.coco_home_modify_filter;
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            mBoundViewHolders.add(holder);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            super.onViewRecycled(holder);
            mBoundViewHolders.remove(holder);
        }

        public Set<MyAdapter.AbstractViewHolder> getAllBoundViewHolders() {
            // Callers get a read-only view of the tracked holders.
            return Collections.unmodifiableSet(mBoundViewHolders);
        }

        public void setLanguage() {
            // Only header holders react to a language change; news rows stay as they were bound.
            for (AbstractViewHolder holder : mBoundViewHolders) {
                if (holder instanceof HeadViewHolder) {
                    ((HeadViewHolder) holder).updateLanguage();
                }
            }
        }


    }


}
