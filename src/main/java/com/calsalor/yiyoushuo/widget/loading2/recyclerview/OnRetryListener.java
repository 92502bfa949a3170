/*
 * Called when the user taps the load-more footer's retry prompt.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

public interface OnRetryListener {
    void onRetry();
}
