/*
 * Abstract FrameLayout base that holds an optional main content view and a reload listener,
 * leaving the state switching to subclasses. onReloadClicked joins the two: it shows loading
 * first, then notifies the listener.
 */
package com.calsalor.yiyoushuo.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 抽象类，加载状态View，内部可由四部分组成
 * 1. 内容主View
 * 2. 加载中View
 * 3. 加载失败View
 *  4. 加载为空View
 */
public abstract class LoadingView extends FrameLayout implements EmptyView, LoadingStateView, LoadingState, LoadingHandler {

    /**
     * 主View
     */
    View mainView;
    private ReloadClickListener reloadClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public View getMainView() {
        return mainView;
    }

    public void setReloadClickListener(ReloadClickListener listener) {
        this.reloadClickListener = listener;
    }

    public void onReloadClicked(View view) {
        // Loading is shown before the listener runs, so a listener that finishes at once and calls
        // showContent or showReload overrides it.
        showLoading();
        if (reloadClickListener != null) {
            reloadClickListener.onReloadClick(view);
        }
    }
}
