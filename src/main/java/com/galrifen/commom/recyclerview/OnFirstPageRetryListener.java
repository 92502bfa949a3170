/*
 * Callback for retrying the first page. ComplexRecyclerView calls it when its error view is
 * clicked, after making the list visible again.
 */
package com.galrifen.commom.recyclerview;

/**
 * desc   : 当第一页加载失败时,点击重新加载
 */

public interface OnFirstPageRetryListener {
    void onFirstPageRetry();
}
