/*
 * Reports reaching the bottom once scrolling comes to rest with the last adapter position laid
 * out, and ignores movement while scrolling is in progress.
 */
package com.calsalor.yiyoushuo.widget.irecycleview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //ignore
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The child-count check keeps isAtBottom from reading a child at index -1 on an empty
        // list.
        boolean isBottom = layoutManager.getChildCount() > 0
                && newState == RecyclerView.SCROLL_STATE_IDLE
                && isAtBottom(recyclerView);
        if (isBottom) {
            onReachBottom(recyclerView);
        }
    }

    public boolean isAtBottom(RecyclerView rv) {
        // Compares the adapter position of the last attached child with the last index; with 10
        // items, the bottom is reached when that child is at position 9.
        View v = rv.getChildAt(rv.getChildCount() - 1);
        int bottomPos = rv.getChildAdapterPosition(v);
        return rv.getLayoutManager().getItemCount() - 1 == bottomPos;
    }

    public abstract void onReachBottom(RecyclerView recyclerView);
}
