/*
 * Calls onLoadMore on each scroll event where the last visible position is within threshold rows
 * of the end, without deduplicating. The layout manager must be a LinearLayoutManager or a
 * subclass of it.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private int threshold = 1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (isNearEnd(recyclerView)) {
            onLoadMore(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    public void setThreshold(int numberOfItems) {
        this.threshold = numberOfItems < 1 ? 1 : numberOfItems;
    }

    public boolean isNearEnd(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = lm.getItemCount();
        // Counts include the wrapper's rows: with 13 rows and threshold 1, this is true only when
        // position 12, the load-more row, is visible.
        if (lm.findLastVisibleItemPosition() + threshold >= totalItemCount) {
            return true;
        }
        return false;
    }

    public abstract void onLoadMore(RecyclerView recyclerView);

}
