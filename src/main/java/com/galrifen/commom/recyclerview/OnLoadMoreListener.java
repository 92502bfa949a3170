/*
 * Called by EasyRecyclerView when the user scrolls near the end. The caller ends each call with
 * setLoadMoreFinish or setLoadMoreError.
 */
package com.galrifen.commom.recyclerview;

/**
 * desc   : 加载更多
 */

public interface OnLoadMoreListener {

    void onLoadMore();
}
