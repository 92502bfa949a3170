/*
 * Callback contract for a list asking its owner to load more items.
 */
package com.calsalor.yiyoushuo.widget.listview;

public interface ListLoadListener {
    void onLoadMore();
}
