package com.calsalor.yiyoushuo.ui.fragment;

/**
 * A presenter that frees what it holds when its fragment is destroyed.
 */
public interface Destroyable {

    /**
     * Called from BaseFragment.onDestroy, after the fragment has cleared its pending messages and
     * told its lifecycle listeners.
     */
    void release();
}
