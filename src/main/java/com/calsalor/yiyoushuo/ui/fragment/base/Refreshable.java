package com.calsalor.yiyoushuo.ui.fragment.base;

/**
 * A page its host can ask to load its content again.
 */
public interface Refreshable {

    /**
     * Called by the host; the page itself decides how to reload.
     */
    void requestRefresh();
}
