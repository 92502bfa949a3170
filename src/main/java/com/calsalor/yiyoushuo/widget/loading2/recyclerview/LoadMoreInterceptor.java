/*
 * Veto hook checked before each scroll-triggered load-more call.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

public interface LoadMoreInterceptor {
    /**
     * 是否允许加载更多
     */
    boolean canLoadMore();
}
