/*
 * Called by EasyRecyclerView when scrolling nears the list end.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
