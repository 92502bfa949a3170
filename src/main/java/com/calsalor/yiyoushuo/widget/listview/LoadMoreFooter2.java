/*
 * Contract for a list footer: show loading or no-more states, swap the footer view, and set its
 * status text and enabled state.
 */
package com.calsalor.yiyoushuo.widget.listview;

import android.view.View;

public interface LoadMoreFooter2 {

    void showLoadingFooter();

    View getLoadMoreView();

    void setLoadMoreView(View footView);

    void setStatusText(View loadView, int status, String statusMsg);

    void setLoadMoreEnabled(View loadView, boolean enabled);

    void showNoMoreFooter();
}
