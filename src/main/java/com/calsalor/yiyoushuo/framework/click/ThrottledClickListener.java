/*
 * Click listener that forwards a click to onSingleClick only when at least 500 ms have passed
 * since the last accepted click.
 */
package com.calsalor.yiyoushuo.framework.click;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime = -1;
    private long intervalMillis = 500;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime. For example, clicks at 1000, 1300 and 1500 ms
        // pass, drop and pass, because 1500 − 1000 = 500 meets the interval.
        if (lastClickTime == -1 || (currentTime - lastClickTime) >= intervalMillis) {
            lastClickTime = currentTime;
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
