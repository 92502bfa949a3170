package com.calsalor.yiyoushuo.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * A view of the MVP contracts: it hands its presenter the fragment behind it.
 */
public interface FragmentProvider<T extends Fragment> {

    /**
     * Returns the fragment behind the view, e.g. so the presenter can reach its context or
     * arguments.
     */
    T getFragment();
}
