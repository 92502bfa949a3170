package com.calsalor.yiyoushuo.widget.irecycleview;

/**
 * Called at the bottom of the list and when the footer is clicked.
 */
public interface OnLoadMoreListener {
    /**
     * Called when more data should be loaded.
     */
    void onLoadMore();
}
