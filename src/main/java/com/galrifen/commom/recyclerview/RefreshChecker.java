/*
 * Checked by EasyRecyclerView on each qualifying scroll callback. While it returns true, load-more
 * does not fire.
 */
package com.galrifen.commom.recyclerview;

public interface RefreshChecker {
    boolean isRefreshing();
}
