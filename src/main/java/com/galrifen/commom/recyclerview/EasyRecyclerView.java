/*
 * RecyclerView that wraps any adapter you give it in a HeaderFooterAdapter, which adds a header
 * row, a footer row and a load-more row. A scroll listener fires OnLoadMoreListener when the user
 * nears the end of the list. A single cycle runs like this: loadingMore is set, the listener
 * fetches data, and the caller ends the cycle with setLoadMoreFinish or setLoadMoreError. Both of
 * those clear the flag and update the load-more view. Because loadMoreFinished starts as true, no
 * load-more fires until setLoadMoreFinish(false) has been called.
 */
package com.galrifen.commom.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 含有加载更多功能和头部尾部的RecyclerView
 */

@SuppressWarnings("unused")
public class EasyRecyclerView extends RecyclerView {

    private static final String TAG = "EasyRecyclerView";
    protected Context context;

    private LinearLayout headerLayout;//头部
    private LinearLayout footerLayout;//尾部
    private LinearLayout loadMoreLayout;//加载更多view
    private AbsLoadMoreView loadMoreView;
    private RefreshChecker refreshChecker;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The loading flag is set when a load-more fires and cleared by setLoadMoreFinish,
     * setLoadMoreError or disableLoadMore. While it is true, further scroll callbacks cannot fire
     * the listener again.
     */
    private boolean loadingMore = false;//是否在载入中
    /**
     * This starts as true, so setLoadMoreFinish(false) must be called once to turn load-more on.
     */
    private boolean loadMoreFinished = true;//是否已经载完全部

    /**
     * 滚动监听
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore(RecyclerView view) {
            // While the refresh checker reports a refresh in progress, the callback returns early
            // and loadingMore stays unchanged.
            if (refreshChecker != null && refreshChecker.isRefreshing()) { //说明正在刷新中
                return;
            }
            // All four conditions must hold: a listener, a load-more view, no load already running
            // and more data still expected.
            if (loadMoreListener != null
                    && loadMoreView != null
                    && !loadingMore
                    && !loadMoreFinished) {
                // The flag is set before calling the listener, so a listener that calls
                // setLoadMoreFinish at once still leaves a consistent state.
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }
        }
    };

    public EasyRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public EasyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @androidx.annotation.AttrRes int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.EasyRecyclerView, defStyle, 0);

        boolean loadMoreEnabled;
        int loadMoreLoadMoreLayout;
        try {
            loadMoreEnabled = array.getBoolean(ResourceIds.StyleableIds.EasyRecyclerView_loadMoreEnabled, false);
            loadMoreLoadMoreLayout = array.getResourceId(ResourceIds.StyleableIds.EasyRecyclerView_loadMoreLayout, -1);
        } finally {
            array.recycle();
        }

        // At this point loadMoreView is still null, so a false value only resets loadingMore.
        setLoadMoreEnabled(loadMoreEnabled);
        if (loadMoreLoadMoreLayout != -1) {
            setLoadMoreView(loadMoreLoadMoreLayout);
        }

        // The listener is added once here, and setLoadMoreThreshold changes that same instance
        // later.
        addOnScrollListener(scrollListener);
    }

    /**
     * 请使用 {{@link #setLoadMoreView(AbsLoadMoreView view)}}
     * 或 {{@link #setLoadMoreView(int)}} 替代
     * 传入 false 时停止加载并隐藏加载更多view
     *
     * @param enabled 是否有加载更多功能
     */
    @Deprecated
    public void setLoadMoreEnabled(boolean enabled) {
        // Passing true has no effect, and only false changes state.
        if (!enabled) {
            disableLoadMore();
        }
    }


    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, OnRetryListener retryListener) {
        loadMoreListener = listener;
        // The retry listener reaches the view only if a load-more view is already set, so call
        // this after setLoadMoreView.
        if (loadMoreView != null) {
            loadMoreView.setOnRetryListener(retryListener);
        }
    }

    /**
     * 设置距离列表末尾还剩多少项时开始载入更多
     * 默认 1
     */
    public void setLoadMoreThreshold(int threshold) {
        // EndlessScrollListener raises any value below 1 to 1.
        if (scrollListener != null) {
            scrollListener.setThreshold(threshold);
        }
    }

    public void setHeaderView(View view) {
        setHeaderView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置头部view
     */
    public void setHeaderView(View view, ViewGroup.LayoutParams params) {
        // The header layout is created on first use, and the previous header views are removed so
        // only one header is shown. Row 0 of the wrapper holds this layout, which is why position
        // 0 is refreshed.
        ensureHeaderLayout();
        headerLayout.removeAllViews();
        headerLayout.addView(view, params);
        // This calls super.getAdapter because the override below returns the wrapped user adapter,
        // not the wrapper whose positions include the header.
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * 设置尾部view
     */
    public void setFooterView(View view) {
        ensureFooterLayout();
        footerLayout.removeAllViews();
        footerLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            // This passes the count of the wrapping adapter. For example, 10 data items give 11,
            // the footer row.
            adapter.notifyItemChanged(adapter.getItemCount() - 2);
        }
    }

    /**
     * 设置加载更多的view
     *
     * @param layoutId 布局文件
     */
    public void setLoadMoreView(@LayoutRes int layoutId) {
        setLoadMoreView((AbsLoadMoreView) LayoutInflater.from(getContext()).inflate(layoutId, loadMoreLayout, false));
    }


    /**
     * 自定义配置加载更多的view
     *
     * @param view 自定义view
     */
    public void setLoadMoreView(AbsLoadMoreView view) {
        // The container is kept and only its child is swapped, so a wrapper adapter that already
        // exists keeps pointing at the same loadMoreLayout.
        ensureLoadMoreLayout();
        loadMoreView = view;
        loadMoreLayout.removeAllViews();
        loadMoreLayout.addView(loadMoreView, new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            // Uses the count of the wrapping adapter, so with 10 items it passes 12, the load-more
            // row.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * 获取包装的adapter
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        // The cast holds because setAdapter always installs a HeaderFooterAdapter or null. Code in
        // this class that needs the wrapper calls super.getAdapter instead.
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) super.getAdapter();
        if (adapter != null) {
            return adapter.getWrappedAdapter();
        }
        return null;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // All three layouts must exist before wrapping, because the wrapper keeps final references
        // to them. A null adapter is passed through unwrapped to clear the list.
        ensureHeaderLayout();
        ensureFooterLayout();
        ensureLoadMoreLayout();
        super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter, headerLayout, footerLayout, loadMoreLayout));
    }


    //加载更多---------------------------------------------

    /**
     * 设置是否已经加载完毕, EasyRecyclerView会根据此判断是否继续加载更多数据
     *
     * @param finished true - 加载完毕
     */
    public void setLoadMoreFinish(boolean finished) {
        // Both outcomes end the current cycle. With true, onLoadMore stops firing. With false, the
        // next scroll near the end fires it again.
        this.loadingMore = false;
        this.loadMoreFinished = finished;
        if (loadMoreView != null) {
            if (finished) {
                loadMoreView.showNoMoreData();
            } else {
                loadMoreView.showLoading();
            }
        }
    }

    /**
     * 该方法已经废弃
     * 停止加载并隐藏加载更多view
     */
    @Deprecated
    public void disableLoadMore() {
        // Only the in-flight flag and the view change here. loadMoreFinished is untouched, so
        // load-more can still fire on a later scroll.
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.hide();
        }
    }

    /**
     * 显示加载更多错误
     */
    public void setLoadMoreError() {
        // Clearing loadingMore without changing loadMoreFinished means a further scroll past the
        // threshold fires onLoadMore again, as does the retry listener if the view calls it.
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.showError();
        }
    }

    /**
     * 设置刷新状态检查器
     */
    public void setOnRefreshChecker(RefreshChecker checker) {
        this.refreshChecker = checker;
    }

    //配置头布局和尾部布局----------------------------

    private void ensureHeaderLayout() {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            // A minimum height of 1 keeps the header row at least one pixel tall even when it has
            // no child views.
            headerLayout.setMinimumHeight(1);
            headerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void ensureFooterLayout() {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void ensureLoadMoreLayout() {
        if (loadMoreLayout == null) {
            loadMoreLayout = new LinearLayout(getContext());
            loadMoreLayout.setOrientation(LinearLayout.VERTICAL);
            loadMoreLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
