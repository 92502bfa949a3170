/*
 * Contract for switching a view between loading, reload, empty and content states.
 */
package com.calsalor.yiyoushuo.widget.loading;

public interface LoadingStateView {
    void showLoading();

    void showReload();

    void showEmpty();

    void showContent();


}
