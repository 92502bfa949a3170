/*
 * A RecyclerView that wraps every non-null adapter in HeaderFooterWrapperAdapter, which adds
 * header, footer and load-more rows backed by lazily created LinearLayouts. A built-in scroll
 * listener calls the OnLoadMoreListener near the end of the list. It does not call it if an
 * interceptor vetoes the load, load more is disabled, or a load is already running. Callers must
 * report each outcome through setLoadMoreSuccess or setLoadMoreError to clear the running flag.
 * getAdapter hides the wrapper.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EasyRecyclerView extends RecyclerView {

    private static final String TAG = "EasyRecyclerView";
    protected Context context;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout loadMoreLayout;
    private AbsLoadMoreView loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    private OnRetryListener retryListener;

    private LoadMoreInterceptor loadMoreInterceptor;

    /**
     * Set when onLoadMore is dispatched and cleared only by setLoadMoreSuccess or
     * setLoadMoreError, so a caller that reports neither blocks all later load-more calls.
     */
    private boolean isLoadingMore = false;
    private boolean loadMoreDisabled = false;

    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(RecyclerView rv) {
            // The interceptor is consulted first on every scroll near the end, even while a load
            // is already running.
            if (loadMoreInterceptor != null && !loadMoreInterceptor.canLoadMore()) {
                return;
            }

            // Both a listener and a load-more view must be set; without a footer view no load is
            // triggered.
            if (loadMoreListener != null && loadMoreView != null) {
                if (!isLoadingMore && !loadMoreDisabled) {
                    isLoadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // scrollListener is a field initializer, so it already exists when the constructor body
        // registers it.
        addOnScrollListener(scrollListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener, OnRetryListener retryListener) {
        this.loadMoreListener = loadMoreListener;
        this.retryListener = retryListener;
        // If the footer view is set later, setLoadMoreView hands it the stored retry listener
        // then.
        if (loadMoreView != null) {
            loadMoreView.setOnRetryListener(retryListener);
        }
    }

    public void setLoadMoreThreshold(int numberOfItems) {
        if (scrollListener != null) {
            scrollListener.setThreshold(numberOfItems);
        }
    }

    public void setHeaderView(View header) {
        ensureHeaderLayout();
        headerLayout.removeAllViews();
        headerLayout.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // super.getAdapter returns the wrapper, so this notifies the header row directly.
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setFooterView(View footer) {
        ensureFooterLayout();
        footerLayout.removeAllViews();
        footerLayout.addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            // getItemCount here is the wrapper's count. For 10 items this passes 11, the footer row.
            adapter.notifyItemChanged(adapter.getItemCount() - 2);
        }
    }

    public void setLoadMoreView(AbsLoadMoreView loadMoreView) {
        ensureLoadMoreLayout();
        this.loadMoreView = loadMoreView;
        loadMoreLayout.removeAllViews();
        loadMoreLayout.addView(this.loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Adapter adapter = super.getAdapter();
        if (adapter != null) {
            // Targets the load-more row, the wrapper's last; for 10 items the count is 13, so this
            // passes 12.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }

        // A null retry listener is not pushed, so the new view keeps whatever retry listener it
        // already had.
        if (retryListener != null) {
            loadMoreView.setOnRetryListener(retryListener);
        }
    }

    @Override
    public Adapter getAdapter() {
        // The cast holds because setAdapter installs only a HeaderFooterWrapperAdapter or null.
        HeaderFooterWrapperAdapter adapter = (HeaderFooterWrapperAdapter) super.getAdapter();
        if (adapter != null) {
            return adapter.getWrappedAdapter();
        } else {
            return null;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // All three containers must exist before wrapping, because the wrapper holds them as final
        // fields. A null adapter is passed through unwrapped to clear the list.
        ensureHeaderLayout();
        ensureFooterLayout();
        ensureLoadMoreLayout();
        super.setAdapter(adapter == null ? null : new HeaderFooterWrapperAdapter(adapter, headerLayout, footerLayout, loadMoreLayout));
    }

    /**
     * Switches an existing footer to no-more when disabled, or to loading when enabled; a footer
     * set afterwards is not updated here.
     */
    public void setNeedLoadMore(boolean needLoadMore) {
        this.loadMoreDisabled = !needLoadMore;
        if (loadMoreView == null) {
            return;
        }
        if (loadMoreDisabled) {
            loadMoreView.showNoMore();
        } else {
            loadMoreView.showLoading();
        }
    }

    //加载更多成功
    public void setLoadMoreSuccess() {
        // Only clears the running flag and leaves the footer display unchanged.
        this.isLoadingMore = false;
    }

    //加载更多失败
    public void setLoadMoreError() {
        // The retry tap on the error display calls the retry listener directly, so that path never
        // sets isLoadingMore.
        this.isLoadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.showError();
        }
    }

    public void setLoadMoreInterceptor(LoadMoreInterceptor loadMoreInterceptor) {
        this.loadMoreInterceptor = loadMoreInterceptor;
    }

    /**
     * Each container is created once and reused, so a header set after setAdapter changes the same
     * container the wrapper already holds.
     */
    private void ensureHeaderLayout() {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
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
