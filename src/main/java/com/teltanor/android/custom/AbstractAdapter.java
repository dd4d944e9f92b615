package com.teltanor.android.custom;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The hooks of a list adapter with extra rows around its data: header, footer, loading, loading
 * error, loading more, loading more error and no item. Data positions and counts (the methods
 * starting with "_") leave those rows out.
 */
public abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * View types that take the full width of a grid, on top of the extra rows.
     */
    public abstract void setFullWidthViewTypes(List<Integer> ids);

    /**
     * Text of the no-item row; null for the default text.
     */
    public abstract String getNoItemMessage();

    public abstract RecyclerView.ViewHolder onCreateLoadingHolder();

    public abstract RecyclerView.ViewHolder onCreateLoadingErrorHolder();

    public abstract RecyclerView.ViewHolder onCreateLoadingMoreHolder();

    public abstract RecyclerView.ViewHolder onCreateLoadingMoreErrorHolder();

    public abstract RecyclerView.ViewHolder onCreateNoItemHolder();

    public abstract RecyclerView.ViewHolder onCreateFooterHolder();

    public abstract RecyclerView.ViewHolder onCreateHeaderHolder();

    /**
     * Holder of a data row.
     */
    public abstract VH onCreateHolder(int viewType);

    /**
     * Backgrounds of the rows by place; 0 leaves the background as it is.
     */
    public abstract int getBgBottom();

    public abstract int getBgCenter();

    public abstract int getBgSingle();

    public abstract int getBgTop();

    /**
     * Whether the full-page loading row shows during the first load.
     */
    public abstract boolean isLoadingEnabled();

    public abstract boolean isNoItemEnabled();

    public abstract boolean isHeaderEnabled();

    public abstract boolean isFooterEnabled();

    /**
     * Whether the first load starts when the adapter is attached.
     */
    public abstract boolean isLoadInitially();

    /**
     * Whether scrolling near the end loads the next page.
     */
    public abstract boolean isLoadMoreEnabled();

    /**
     * Number of data rows.
     */
    public abstract int _getItemCount();

    public abstract int _getItemViewType(int position);

    /**
     * Drawable shown above the no-item and loading error texts; 0 for none.
     */
    public abstract int getNoItemResource();
}
