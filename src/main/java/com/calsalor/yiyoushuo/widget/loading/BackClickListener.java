/*
 * Callback fired when the loading view's toolbar back button is tapped.
 */
package com.calsalor.yiyoushuo.widget.loading;

public interface BackClickListener {
    void onBackClick();
}
