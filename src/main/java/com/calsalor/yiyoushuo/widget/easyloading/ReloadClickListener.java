/*
 * Callback that EasyLoadingView.notifyReload invokes, if one has been set.
 */
package com.calsalor.yiyoushuo.widget.easyloading;

/**
 * 重新加载
 */
public interface ReloadClickListener {
    void onReloadClick();
}
