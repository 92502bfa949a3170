package com.calsalor.yiyoushuo.ui.fragment;

/**
 * Marker of the presenters that a BaseFragment creates in createPresenter.
 */
public interface FragmentPresenter {
}
