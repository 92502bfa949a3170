/*
 * Retry callback that setOnLoadMoreListener passes to the load-more view. The AbsLoadMoreView
 * subclass decides what invokes it.
 */
package com.galrifen.commom.recyclerview;

/**
 * desc   : 加载错误重试回调
 */

public interface OnRetryListener {

    void onRetry();
}
