package com.teltanor.android.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. The first page is loaded by the
 * adapter itself, so the listener starts out loading; loadingFinished ends a load, and a load that
 * brings no row (or, with a limit, fewer rows than the limit) is never finished, which stops
 * paging until reset.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is asked for; times the span count
     * in a grid.
     */
    private int visibleThreshold = 5;

    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int limit = 0;

    private final RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            visibleThreshold = visibleThreshold * ((GridLayoutManager) layoutManager).getSpanCount();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (loading || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        if (lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Ends the current load, given the adapter's new row count: the page is counted, and paging
     * goes on unless a limit is set and the page brought fewer rows than it.
     */
    public void loadingFinished(int totalItemCount) {
        int added = totalItemCount - previousTotalItemCount;
        previousTotalItemCount = totalItemCount;
        currentPage++;
        loading = limit > 0 && added < limit;
    }

    /**
     * Back to the state before the first page, which the adapter loads again.
     */
    public void reset() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    /**
     * Pages loaded so far, which is also the zero-based index of the page asked for next.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Rows of a full page; 0 for no limit.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Called once per page when the end is near; no further call comes before loadingFinished.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
