/*
 * Wraps a subclass's data rows in a RecyclerView adapter that adds synthetic rows around them: an
 * optional header and footer, a full-size loading or loading-error row for the first page, a
 * loading-more or loading-more-error row at the end for later pages, and a no-item row when there
 * is no data. A load starts in onClickLoad, which shows the matching progress row and calls the
 * Listener; the caller then reports back through onLoadFinished(count) or onLoadFailed(message),
 * which swap that row for data, a no-item row or an error row. The visibility flags and
 * loadingCount drive both getItemCount and getItemViewType, so each change to them needs a
 * matching notify call. Methods prefixed with an underscore take data-space positions and shift
 * them past the header, while $-prefixed ones take adapter positions unchanged. Holders inflate
 * against the attached RecyclerView, so rows can only be created after onAttachedToRecyclerView
 * has stored it.
 */
package com.teltanor.android.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.material.internal.ContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MyAdapter<VH extends MyAdapter.ItemViewHolder> extends AbstractAdapter<VH> {

    /**
     * Notified from the no-item row's action text when it is clicked while that row still has an
     * adapter position.
     */
    public static interface NoItemListener {

        public void onClickAction();
    }

    /**
     * Called at the end of every onClickLoad with this adapter; the progress row it shows stays
     * until onLoadFinished or onLoadFailed is called.
     */
    public static interface Listener {

        public void onClickLoad(MyAdapter myAdapter);
    }

    public final static int VT_HEADER = -1000;
    public final static int VT_FOOTER = -1001;

    public final static int VT_LOADING = -1002;
    public final static int VT_LOADING_ERROR = -1003;

    public final static int VT_LOADING_MORE = -1004;
    public final static int VT_LOADING_MORE_ERROR = -1005;

    public final static int VT_NO_ITEM = -1006;

    /**
     * isNoItemVisible alone does not show the no-item row: that row is also counted only when
     * isNoItemEnabled() is true and there is no data.
     */
    boolean isNoItemVisible = false;
    boolean isLoadingVisible = false;
    boolean isLoadingErrorVisible = false;

    boolean isLoadingMoreVisible = false;
    boolean isLoadingMoreErrorVisible = false;

    /**
     * Page size handed to the scroll listener; kept here because setLimit may run before the
     * listener exists.
     */
    int limit = 0;
    /**
     * Rows already in the data source but not yet announced to RecyclerView; getItemCount
     * subtracts them so its count matches the notifications sent so far. Set by onLoadFinished and
     * cleared by addItems.
     */
    int loadingCount = 0;
    protected String errorMessage;

    protected NoItemListener noItemListener;
    protected Listener listener;

    /**
     * Arrays.asList gives a fixed-size list, which is why setFullWidthViewTypes copies it before
     * adding.
     */
    List<Integer> fullWidthViewTypes = Arrays.asList(VT_NO_ITEM, VT_HEADER, VT_FOOTER, VT_LOADING, VT_LOADING_ERROR, VT_LOADING_MORE, VT_LOADING_MORE_ERROR);

    private ItemViewHolder header;

    private ItemViewHolder footer;

    private ItemViewHolder loadingViewHolder;
    private ItemViewHolder loadingMoreViewHolder;

    private ItemViewHolder loadingErrorViewHolder;
    private ItemViewHolder loadingMoreErrorViewHolder;

    private ItemViewHolder noItemViewHolder;

    private boolean initialised = false;

    RecyclerView recyclerView;
    EndlessRecyclerViewScrollListener endlessRvScrollListener;

    /**
     * True only while a holder's update runs inside onBindViewHolder, so callbacks fired during
     * binding can be told apart through isBinding().
     */
    boolean binding = false;
    /**
     * The parent from the most recent onCreateViewHolder call.
     */
    public ViewGroup parent;

    public MyAdapter(Listener listener) {
        this.listener = listener;
    }


    public boolean isNoItemVisible() {
        return isNoItemVisible;
    }

    public boolean isLoadingVisible() {
        return isLoadingVisible;
    }

    public boolean isLoadingErrorVisible() {
        return isLoadingErrorVisible;
    }

    public void setNoItemListener(NoItemListener noItemListener) {
        this.noItemListener = noItemListener;
    }

    /**
     * Removes every row between header and footer, progress, error and no-item rows included; the
     * count is taken before the flags are cleared so those rows are part of it. With a header, a
     * footer, five data rows and the loading-more row, getItemCount is 8, count becomes 6 and
     * positions 1 to 6 are removed. The data source itself is not changed here.
     */
    public void reset() {
        if (endlessRvScrollListener != null) {
            endlessRvScrollListener.reset();
        }

        int count = getItemCount();

        setNoItemVisible(false);
        setLoadingVisible(false);
        isLoadingErrorVisible = false;
        isLoadingMoreVisible = false;
        isLoadingMoreErrorVisible = false;

        if (isHeaderEnabled()) {
            count--;
        }
        if (isFooterEnabled()) {
            count--;
        }

        notifyItemRangeRemoved(isHeaderEnabled() ? 1 : 0, count);
    }


    public void reLoad() {

        reset();
        load();
    }

    public void load() {
        onClickLoad();
    }

    /**
     * Valid only after an attach with load-more enabled has created the scroll listener; before
     * that the field is null.
     */
    public int getPageIndex() {
        return endlessRvScrollListener.getCurrentPage();
    }

    /**
     * One-based form of the page index, so page 0 gives "1".
     */
    public String getPageNumber() {
        return String.valueOf(endlessRvScrollListener.getCurrentPage() + 1);
    }

    public void setLimit(int limit) {
        this.limit = limit;
        if (endlessRvScrollListener != null) {
            endlessRvScrollListener.setLimit(limit);
        }
    }

    /**
     * Only one of the two progress rows is turned into its error row. The first-page swap keeps
     * the count but changes the row type, so the whole list is refreshed; the loading-more row and
     * its error row both sit at the last adapter position, so only that row is changed. With
     * neither progress row shown, only the message is stored.
     */
    public void onLoadFailed(String errorMessage) {
        this.errorMessage = errorMessage;

        if (isLoadingVisible) {
            setLoadingVisible(false);
            setLoadingErrorVisible(true);
            notifyDataSetChanged();
        } else if (isLoadingMoreVisible) {
            isLoadingMoreVisible = false;
            isLoadingMoreErrorVisible = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void setLoadingVisible(boolean loadingVisible) {
        isLoadingVisible = loadingVisible;
    }

    private void setLoadingErrorVisible(boolean loadingErrorVisible) {
        isLoadingErrorVisible = loadingErrorVisible;
    }

    private void setNoItemVisible(boolean noItemVisible) {
        isNoItemVisible = noItemVisible;
    }

    /**
     * count is the number of rows the data source gained for this load; they are already in
     * _getItemCount() but stay hidden through loadingCount until addItems announces them.
     */
    public void onLoadFinished(int count) {
        loadingCount = count;
        if (isLoadingVisible()) {
            setLoadingVisible(false);


            // With loading disabled no loading row was counted, so there is nothing to remove.
            // When there is no data and the no-item row is enabled, _notifyItemRemoved turns the
            // loading row into the no-item row instead of removing it.
            if (isLoadingEnabled())
                _notifyItemRemoved(0);

            // Makes sure an empty first page shows the no-item row, even when the step above
            // already did so.
            if (count == 0 && isNoItemEnabled()) {
                setNoItemVisible(true);
                _notifyItemChanged(0);
            }

            addItems(count);
        } else if (isLoadingMoreVisible) {
            isLoadingMoreVisible = false;
            // The loading-more row sat right after the data shown before this page, whose rows
            // loadingCount still hides. _notifyItemRemoved adds the header offset.
            _notifyItemRemoved(_getItemCount() - loadingCount);
            addItems(count);
        } else {
            // With no progress row shown, only an empty result with load-more disabled changes
            // anything: the no-item row is shown and the list refreshed.
            if ((count == 0 && !isLoadMoreEnabled())) {
                setNoItemVisible(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A count of zero inserts nothing and leaves loadingCount as it is. Otherwise the rows are
     * inserted after the data shown before them, and the scroll listener is told the new total.
     */
    private void addItems(int count) {
        if (count != 0) {
            // start must be read before loadingCount is cleared: with 20 rows shown and 10 new,
            // _getItemCount() is 30, start is 20, and the 10 rows are inserted from data position
            // 20.
            int start = _getItemCount() - loadingCount;
            loadingCount = 0;
            _notifyItemRangeInserted(start, count);
            if (endlessRvScrollListener != null)
                endlessRvScrollListener.loadingFinished(getItemCount());
        }
    }


    /**
     * With no data, any loading-error row is cleared and the full-size loading row replaces
     * everything. Otherwise an earlier loading-more error row is removed and, if load-more is
     * enabled, a loading-more row is appended. The listener is called in every case.
     */
    public void onClickLoad() {
        Log.d("ON_CLICK", _getItemCount() + "");

        if (_getItemCount() == 0) {
            if (isLoadingErrorVisible) {
                setLoadingErrorVisible(false);
            }

            setLoadingVisible(true);
            notifyDataSetChanged();
        } else {
            if (isLoadingMoreErrorVisible) {
                isLoadingMoreErrorVisible = false;
                // The flag is cleared first, so getItemCount() drops by one and equals the error
                // row's old position: with 10 rows and no header or footer the count goes from 11
                // to 10 and position 10 is removed. The $ method is used because this is already
                // an adapter position.
                $notifyItemRemoved(getItemCount());
            }

            if (isLoadMoreEnabled()) {
                isLoadingMoreVisible = true;
                // Once the flag is set the count has grown by one, so getItemCount() - 1 is the
                // new row's adapter position.
                $notifyItemInserted(getItemCount() - 1);
            }
        }

        if (listener != null)
            listener.onClickLoad(this);
    }

    /**
     * Takes a data-space position. When removing leaves no data and the no-item row is enabled but
     * hidden, the no-item row takes the removed row's place, so the count stays the same and row 0
     * is changed instead of removed.
     */
    public void _notifyItemRemoved(int position) {
        if (isNoItemEnabled() && !isNoItemVisible() && _getItemCount() == 0) {
            setNoItemVisible(true);
            _notifyItemChanged(0);
        } else {
            $notifyItemRemoved(isHeaderEnabled() ? position + 1 : position);
        }
    }

    /**
     * Adapter position, passed on without any header shift.
     */
    public void $notifyItemRemoved(int position) {
        super.notifyItemRemoved(position);
    }

    /**
     * Data-space position. The reverse of _notifyItemRemoved: when the first data row arrives
     * while the no-item row shows, that row becomes the data row, so it is changed rather than
     * inserted.
     */
    public void _notifyItemInserted(int position) {
        if (isNoItemEnabled() && isNoItemVisible() && _getItemCount() > 0) {
            setNoItemVisible(false);
            _notifyItemChanged(0);
        } else {
            $notifyItemInserted(isHeaderEnabled() ? position + 1 : position);
        }
    }

    public void $notifyItemInserted(int position) {
        super.notifyItemInserted(position);
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setFullWidthViewTypes(List<Integer> ids) {
        // The copy is needed because the initial list from Arrays.asList cannot grow; repeated
        // calls add up, and duplicates do no harm.
        fullWidthViewTypes = new ArrayList<>(fullWidthViewTypes);
        fullWidthViewTypes.addAll(ids);
    }

    /**
     * Order matters: recyclerView must be stored before any holder is created, since
     * ItemViewHolder inflates against it, and the scroll listener is set up before the first load.
     * The first attach loads only if isLoadInitially() is true; every later attach loads again
     * because initialised is then true.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;


            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean anyMatch = false;

                    for (Integer fullWidth : fullWidthViewTypes) {
                        // fullWidth is unboxed for ==, so this compares values, not Integer
                        // references.
                        anyMatch = fullWidth == getItemViewType(position);
                        if (anyMatch) {
                            break;
                        }
                    }

                    return anyMatch ? gridLayoutManager.getSpanCount() : 1;
                }
            };
            // Full-width view types span all columns, the rest take one column
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }

        // A listener from an earlier attach is taken off its list, so only one asks for pages.
        if (endlessRvScrollListener != null) this.recyclerView.removeOnScrollListener(endlessRvScrollListener);
        this.recyclerView = recyclerView;

        if (isLoadMoreEnabled()) {
            // onLoadMore rechecks isLoadMoreEnabled() when it fires and posts onClickLoad to run
            // after the current scroll callback, so the adapter is not changed while RecyclerView
            // is dispatching the scroll.
            endlessRvScrollListener = new EndlessRecyclerViewScrollListener(recyclerView.getLayoutManager()) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (isLoadMoreEnabled()) {
                        MyAdapter.this.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                onClickLoad();
                            }
                        });
                    }
                }
            };

            // Carries over a limit set before this listener existed.
            endlessRvScrollListener.setLimit(limit);
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(endlessRvScrollListener);
        }

        super.onAttachedToRecyclerView(recyclerView);

        if (isLoadInitially() || initialised) {
            onClickLoad();
        }

        initialised = true;
    }


    public ItemViewHolder getHeader() {
        return header;
    }

    public ItemViewHolder getFooter() {
        return footer;
    }

    /**
     * Takes a data-space start and shifts it past the header before notifying. The row just
     * before the start, the former last row, is also rebound, so backgrounds that depend on being
     * the last row can be redrawn. For example, start 10 rebinds data row 9.
     */
    public final void _notifyItemRangeInserted(int positionStart, int itemCount) {
        // Start 0 has no earlier row, so only the insert is sent.
        if (positionStart - 1 > -1) {
            _notifyItemChanged(positionStart - 1);
        }
        super.notifyItemRangeInserted(positionStart + (isHeaderEnabled() ? 1 : 0), itemCount);
    }

    /**
     * Like the other underscore notify methods, takes data-space positions and shifts them by one
     * when a header is shown.
     */
    public void _notifyItemRangeRemoved(int positionStart, int itemCount) {
        super.notifyItemRangeRemoved(positionStart + (isHeaderEnabled() ? 1 : 0), itemCount);
    }

    public void _notifyItemChanged(int position) {
        super.notifyItemChanged(position + (isHeaderEnabled() ? 1 : 0));
    }


    public void _notifyItemRangeChanged(int positionStart, int itemCount) {
        super.notifyItemRangeChanged(positionStart + (isHeaderEnabled() ? 1 : 0), itemCount);
    }

    /**
     * Synthetic holders are also kept in fields, so the latest header or footer can be read
     * through getHeader and getFooter. The cast to VH is unchecked, as generic types are erased.
     */
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder;

        this.parent = parent;

        switch (viewType) {
            case VT_HEADER:
                holder = onCreateHeaderHolder();
                header = holder;
                break;

            case VT_FOOTER:
                holder = onCreateFooterHolder();
                footer = holder;
                break;

            case VT_LOADING:
                holder = onCreateLoadingHolder();
                loadingViewHolder = holder;
                break;

            case VT_LOADING_MORE:
                holder = onCreateLoadingMoreHolder();
                loadingMoreViewHolder = holder;
                break;

            case VT_LOADING_MORE_ERROR:
                holder = onCreateLoadingMoreErrorHolder();
                loadingMoreErrorViewHolder = holder;
                break;

            case VT_LOADING_ERROR:
                holder = onCreateLoadingErrorHolder();
                loadingErrorViewHolder = holder;
                break;

            case VT_NO_ITEM:
                holder = onCreateNoItemHolder();
                noItemViewHolder = holder;
                break;

            default:
                holder = onCreateHolder(viewType);
                break;
        }

        return (VH) holder;
    }

    public boolean isBinding() {
        return binding;
    }

    /**
     * Holders receive a data-space position, so with a header the header holder gets -1 and the
     * first data row 0.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position >= 0) {
            binding = true;

            holder.update(position - (isHeaderEnabled() ? 1 : 0));
            binding = false;
        }
    }

    /**
     * Checks run in this order and the first match wins. With a header, no data and the loading
     * row shown, position 0 is the header and position 1 the loading row. Loading-more rows are
     * tested before the footer, so they take the last position. Anything left is a data row,
     * handed to _getItemViewType in data space.
     */
    @Override
    public int getItemViewType(int position) {
        if (isNoItemEnabled() && isNoItemVisible && _getItemCount() == 0 && position == (isHeaderEnabled() ? 1 : 0) && !(isLoadingVisible && isLoadingEnabled()) && !isLoadingErrorVisible) {


            return VT_NO_ITEM;
        } else if (isLoadingMoreVisible && position == getItemCount() - 1) {
            return VT_LOADING_MORE;
        } else if (isLoadingMoreErrorVisible && position == getItemCount() - 1) {
            return VT_LOADING_MORE_ERROR;
        } else if (isLoadingEnabled() && isLoadingVisible && position == (isHeaderEnabled() ? 1 : 0)) {
            return VT_LOADING;
        } else if (isFooterEnabled() && position == getItemCount() - 1) {
            return VT_FOOTER;

        } else if (isHeaderEnabled() && position == 0) {
            return VT_HEADER;
        } else if (_getItemCount() == 0 && position == (isHeaderEnabled() ? 1 : 0) && isLoadingErrorVisible) {
            return VT_LOADING_ERROR;
        }

        return _getItemViewType(position - (isHeaderEnabled() ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        // Unannounced rows from loadingCount are left out; the loading row counts only when
        // loading is enabled, and the loading-error and no-item rows only when there is no data.
        // With a header, a footer, 10 data rows of which 4 are not yet announced, and the
        // loading-more row: 6 + 1 + 1 + 1 = 9.
        return (_getItemCount() - loadingCount) + (isLoadingEnabled() && isLoadingVisible ? 1 : 0) + (isLoadingErrorVisible && _getItemCount() == 0 ? 1 : 0) + (isNoItemEnabled() && isNoItemVisible && _getItemCount() == 0 ? 1 : 0) + (isHeaderEnabled() ? 1 : 0) + (isFooterEnabled() ? 1 : 0) + (isLoadingMoreVisible ? 1 : 0) + (isLoadingMoreErrorVisible ? 1 : 0);
    }

    /**
     * Fills the RecyclerView's height when there is no header; with a header it only wraps its
     * content, so the header stays in view. New layout params are set on every bind.
     */
    class FullHeightViewHolder extends ItemViewHolder {


        public FullHeightViewHolder(MyAdapter adapter, int layout) {
            super(adapter, layout);
        }

        @Override
        public void update(int position) {
            super.update(position);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyAdapter.this.isHeaderEnabled() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    class LoadingViewHolder extends FullHeightViewHolder {

        public LoadingViewHolder() {
            super(MyAdapter.this, R.layout.li_loading);
        }

        @Override
        public void update(int position) {
            super.update(position);
        }
    }

    class LoadingMoreViewHolder extends ItemViewHolder {

        public LoadingMoreViewHolder() {
            super(MyAdapter.this, R.layout.li_loading_more);
        }

        @Override
        public void update(int position) {
            super.update(position);
        }
    }

    /**
     * Clicking the message retries through onClickLoad, which removes this row and appends a
     * loading-more row; clicks while the holder has no adapter position are ignored.
     */
    class LoadingMoreErrorViewHolder extends ItemViewHolder implements View.OnClickListener {

        TextView tvLoadingMoreError;

        public LoadingMoreErrorViewHolder() {
            super(MyAdapter.this, R.layout.li_loading_more_error);

            tvLoadingMoreError = itemView.findViewById(R.id.tvLoadingMoreError);
            tvLoadingMoreError.setOnClickListener(this);
        }

        @Override
        public void update(int position) {
            super.update(position);

            tvLoadingMoreError.setText(ResourceUtils.getString(R.string.loading_more_error, errorMessage));
        }

        @Override
        public void onClick(View v) {
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onClickLoad();
            }
        }
    }

    /**
     * A click anywhere on the layout retries through onClickLoad, which clears the error and shows
     * the loading row. The no-item drawable is reused as its icon, and 0 shows none.
     */
    public class LoadingErrorViewHolder extends FullHeightViewHolder implements View.OnClickListener {

        LinearLayout llLoadingError;
        TextView tvLoadingError;

        public LoadingErrorViewHolder() {
            super(MyAdapter.this, R.layout.li_loading_error);

            llLoadingError = itemView.findViewById(R.id.llLoadingError);
            tvLoadingError = itemView.findViewById(R.id.tvLoadingError);

            tvLoadingError.setCompoundDrawablesWithIntrinsicBounds(0, getNoItemResource(), 0, 0);


            llLoadingError.setOnClickListener(this);
        }

        @Override
        public void update(int position) {
            super.update(position);

            tvLoadingError.setText(ResourceUtils.getString(R.string.loading_error, errorMessage));
        }

        @Override
        public void onClick(View v) {
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onClickLoad();
            }
        }
    }

    /**
     * Texts and icon are set once when the holder is built, not in update, so setNoItemMessage
     * only affects no-item rows created afterwards. A null message falls back to R.string.no_item,
     * and a null action message leaves the action text empty.
     */
    public class NoItemViewHolder extends FullHeightViewHolder {

        public TextView tvNoItem;
        public TextView tvNoItemAction;

        public NoItemViewHolder() {
            super(MyAdapter.this, R.layout.li_no_item);

            this.tvNoItem = itemView.findViewById(R.id.tvNoItem);
            this.tvNoItemAction = itemView.findViewById(R.id.tv_filter_action);
            tvNoItemAction.setText(getNoItemActionMessage() != null ? getNoItemActionMessage().toUpperCase() : "");
            tvNoItemAction.setPaintFlags(tvNoItemAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tvNoItem.setText(getNoItemMessage() != null ? getNoItemMessage() : itemView.getResources().getString(R.string.no_item));
            tvNoItem.setCompoundDrawablesWithIntrinsicBounds(0, getNoItemResource(), 0, 0);
            tvNoItemAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noItemListener != null) {
                        if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                            noItemListener.onClickAction();
                        }
                    }
                }
            });

        }

        @Override
        public void update(int position) {
            super.update(position);
        }
    }

    String noItemMessage = null;
    String noItemActionMessage = null;

    public String getNoItemActionMessage() {
        return noItemActionMessage;
    }

    public void setNoItemMessage(String noItemMessage) {
        this.noItemMessage = noItemMessage;
    }

    @Override
    public String getNoItemMessage() {
        return noItemMessage;
    }

    @Override
    public ItemViewHolder onCreateLoadingHolder() {
        return new LoadingViewHolder();
    }

    @Override
    public ItemViewHolder onCreateLoadingErrorHolder() {
        return new LoadingErrorViewHolder();
    }

    @Override
    public ItemViewHolder onCreateLoadingMoreHolder() {
        return new LoadingMoreViewHolder();
    }

    @Override
    public ItemViewHolder onCreateLoadingMoreErrorHolder() {
        return new LoadingMoreErrorViewHolder();
    }

    @Override
    public ItemViewHolder onCreateNoItemHolder() {
        return new NoItemViewHolder();
    }

    @Override
    public abstract VH onCreateHolder(int viewType);

    /**
     * Keeps the adapter to pick a row background from the row's place in the list. The layout
     * constructor inflates against the adapter's RecyclerView with attachToRoot false, so the
     * adapter must be attached first; ButterKnife then binds the subclass's annotated fields.
     */
    public abstract static class ItemViewHolder extends AbstractViewHolder {

        MyAdapter myAdapter;
        private int bg = 0;

        public ItemViewHolder(MyAdapter myAdapter, int layoutId) {
            super(LayoutInflater.from(myAdapter.recyclerView.getContext()).inflate(layoutId, myAdapter.recyclerView, false));

            ButterKnife.bind(this, itemView);
            this.myAdapter = myAdapter;
        }

        public ItemViewHolder(MyAdapter myAdapter, View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            this.myAdapter = myAdapter;
        }

        @Override
        public void update(int position) {
            // Positions here are adapter positions, header and synthetic rows included. Row 0 gets
            // the single background when it is the only row, else the top one; the last row gets
            // the bottom one and the rest the center one. A resource of 0 leaves the current
            // background, which may come from an earlier binding of a recycled view.
            if (getBindingAdapterPosition() == 0) {
                if (myAdapter.getItemCount() == 1) {
                    if (myAdapter.getBgSingle() != 0) {
                        setBg(myAdapter.getBgSingle());
                    }
                } else {
                    if (myAdapter.getBgTop() != 0) {
                        setBg(myAdapter.getBgTop());
                    }

                }
            } else if (getBindingAdapterPosition() == myAdapter.getItemCount() - 1) {
                if (myAdapter.getBgBottom() != 0) {
                    setBg(myAdapter.getBgBottom());
                }

            } else {
                if (myAdapter.getBgCenter() != 0) {
                    setBg(myAdapter.getBgCenter());
                }
            }
        }

        /**
         * Throws ClassCastException when the activity found is not a BaseActivity; a null result
         * passes through the cast.
         */
        public BaseActivity getBaseActivity() {
            return (BaseActivity) getActivityByContext(itemView.getContext());
        }

        private void setBg(int resId) {
            // Remembers the last resource so rebinding with the same one skips
            // setBackgroundResource.
            if (bg != resId) {
                itemView.setBackgroundResource(resId);
                bg = resId;
            }
        }

        public int _getAdapterPosition() {
            // Data-space position: the header holder gives -1, and NO_POSITION (-1) becomes -2
            // when a header is shown.
            return getBindingAdapterPosition() - (myAdapter.isHeaderEnabled() ? 1 : 0);
        }

        public void setWidthPercentage(int width) {
            setWidth(getWidth(width));
        }

        public void setWidth(int width) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }

        public int getWidth(int width) {
            // Percentage of the RecyclerView's measured width in integer math: 50 on a width of
            // 1080 gives 540. Before the first measure the width is 0, so the result is 0.
            return myAdapter.recyclerView.getMeasuredWidth() * width / 100;
        }


        public Activity getActivityByContext(Context cont) {
            // An Activity is returned as is; any other ContextWrapper is unwrapped one level and
            // passed to ContextUtils.getActivity; anything else gives null.
            if (cont == null) {
                return null;
            } else if (cont instanceof ContextWrapper && cont instanceof Activity) {
                return (Activity) cont;
            } else if (cont instanceof ContextWrapper) {
                return ContextUtils.getActivity(((ContextWrapper) cont).getBaseContext());
            } else {
                return null;
            }
        }
    }

    public abstract static class AbstractViewHolder extends RecyclerView.ViewHolder {


        public AbstractViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Receives the data-space position computed in onBindViewHolder.
         */
        public abstract void update(int position);
    }

    /**
     * A background of 0 means none is applied; subclasses return drawable resources to style top,
     * center, bottom and single rows.
     */
    @Override
    public int getBgBottom() {
        return 0;
    }

    @Override
    public int getBgCenter() {
        return 0;
    }

    @Override
    public int getBgSingle() {
        return 0;
    }

    @Override
    public int getBgTop() {
        return 0;
    }

    /**
     * Defaults: no loading row, the no-item row on, no header or footer, and a load on the first
     * attach.
     */
    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isNoItemEnabled() {
        return true;
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public boolean isLoadInitially() {
        return true;
    }


    /**
     * Must already include a page's rows when onLoadFinished is called for it, since the adapter
     * subtracts that count to find where those rows start.
     */
    @Override
    public abstract int _getItemCount();

    @Override
    public int _getItemViewType(int position) {
        return 0;
    }

    /**
     * Called only for VT_FOOTER, which appears only when isFooterEnabled() is true, so a subclass
     * that enables the footer must return a holder here; the same holds for the header.
     */
    @Override
    public ItemViewHolder onCreateFooterHolder() {
        return null;
    }

    @Override
    public ItemViewHolder onCreateHeaderHolder() {

        return null;
    }

    /**
     * Used as the top drawable of the no-item and loading-error rows; 0 shows no drawable.
     */
    @Override
    public int getNoItemResource() {
        return 0;
    }
}
