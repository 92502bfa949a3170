/*
 * Callback the error view fires when the user taps to reload.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

public interface ReloadClickListener {
    void onReload();
}
