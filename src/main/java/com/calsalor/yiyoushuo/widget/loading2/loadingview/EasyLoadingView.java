/*
 * Stacks a loading view over a pull-to-refresh container and switches between four states:
 * loading, error, empty and main. The error, empty and main views share one row inside the
 * SwipeRefreshLayout; showLoading hides the whole container, while each other show call hides and
 * stops the loading view, shows the container and leaves one of the three visible. setLoadView
 * must run before any show method, which uses the loading view without a null check; the other
 * three views are optional and skipped when unset.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

/**
 * 简单的loading view
 */
public class EasyLoadingView extends FrameLayout {

    private static final String TAG = "EasyLoadingView";

    //顶层下拉刷新容器
    private SwipeRefreshLayout refreshLayout;
    //内容容器
    private LinearLayout contentLayout;
    //加载view
    private AbsLoadingView loadingView;
    //错误view
    private AbsErrorView errorView;
    //空白view
    private AbsEmptyView emptyView;
    //主页面view
    private View mainView;
    /**
     * Used only to build the child layouts in the constructor.
     */
    private Context context;

    public EasyLoadingView(Context context) {
        this(context, null);
    }

    public EasyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        refreshLayout = new SwipeRefreshLayout(this.context);
        // Hidden until showError, showEmpty or showMain, so before then only the loading view can
        // appear.
        refreshLayout.setVisibility(View.GONE);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentLayout = new LinearLayout(this.context);
        // SwipeRefreshLayout works with a single child, so the error, empty and main views all go
        // into this row instead of into the refresh layout.
        refreshLayout.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置load view
     *
     * @param loadView
     */
    public void setLoadView(AbsLoadingView loadView) {
        loadingView = loadView;
        loadingView.setVisibility(View.GONE);
        // Starts hidden so adding it does not cover the screen before showLoading; index 0 puts it
        // under the refresh container in drawing order.
        addView(loadingView, 0, LayoutParamsUtils.createParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置错误view
     *
     * @param errorView
     */
    public void setErrorView(AbsErrorView errorView) {
        // Removing the earlier error view first means a second call swaps it instead of leaving
        // both in the row.
        contentLayout.removeView(this.errorView);
        this.errorView = errorView;
        contentLayout.addView(this.errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置空白view
     *
     * @param emptyView
     */
    public void setEmptyView(AbsEmptyView emptyView) {
        contentLayout.removeView(this.emptyView);
        this.emptyView = emptyView;
        contentLayout.addView(this.emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置主页面view
     *
     * @param mainView
     */
    public void setMainView(View mainView) {
        // The same swap as the other setters; the new main view stays visible until a show call
        // hides it.
        contentLayout.removeView(this.mainView);
        this.mainView = mainView;
        contentLayout.addView(this.mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The refresh container is hidden here, so the loading view alone fills the frame.
        loadingView.startLoading();
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 显示错误
     */
    public void showError() {
        loadingView.setVisibility(View.GONE);
        // The error, empty and main states repeat one pattern: hide and stop the loading view,
        // show the refresh container, then make exactly one of the optional views visible.
        loadingView.stopLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (mainView != null) {
            mainView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空白
     */
    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (mainView != null) {
            mainView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示主页面
     */
    public void showMain() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (mainView != null) {
            mainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These methods forward to the SwipeRefreshLayout, which is gone in the loading state, so
     * pull-to-refresh can only start from the error, empty or main state.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setColorSchemeColors(@ColorInt int... colors) {
        refreshLayout.setColorSchemeColors(colors);
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        refreshLayout.setProgressViewOffset(scale, start, end);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
