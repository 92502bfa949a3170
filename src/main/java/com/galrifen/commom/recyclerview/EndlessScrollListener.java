/*
 * Scroll listener that calls onLoadMore whenever a scroll callback finds the last visible position
 * within threshold of the item count. The view's layout manager must be a LinearLayoutManager,
 * because it is cast to one.
 */
package com.galrifen.commom.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc   : 无尽列表监听
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int threshold = 1;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (shouldLoadMore(view)) {
            onLoadMore(view);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //no-op
    }

    public abstract void onLoadMore(RecyclerView view);

    public void setThreshold(int threshold) {
        // Values below 1, including zero and negatives, are raised to 1.
        this.threshold = threshold < 1 ? 1 : threshold;
    }

    public boolean shouldLoadMore(RecyclerView view) {
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        int total = manager.getItemCount();
        // The count includes the wrapper's three extra rows. With 10 data items, total is 13. A
        // threshold of 1 fires once position 12, the load-more row, is visible. A threshold of 3
        // fires from position 10, the last data item.
        return manager.findLastVisibleItemPosition() + threshold >= total;
    }
}
