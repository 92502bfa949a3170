package com.calsalor.yiyoushuo.ui.fragment;

/**
 * Marker of the presenters of the list fragments.
 */
public interface BasePresenter {
}
