/*
 * Turns a RecyclerView into a list with a header row, the caller's rows and a load-more footer
 * row. It does this by wrapping the caller's adapter in LoadMoreWrapperAdapter and handing it two
 * container views that it owns: a vertical LinearLayout for headers and a FrameLayout for the
 * footer. A scroll listener calls the load-more listener when scrolling stops at the last
 * position, and a click on the footer calls it too. An observer on the caller's adapter checks
 * again, 200 ms after each change, whether every row is on screen, and hides the footer if so. Set
 * the listener before calling setIAdapter, because the wrapper keeps the listener it was built
 * with.
 */
package com.calsalor.yiyoushuo.widget.irecycleview;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.widget.rcy.SmoothScrollRecycleView;

/**
 * 底部loading指示嵌套到rv内部去了
 * {header} {rv data} {loading}
 */
public class LoadMoreRecycleView extends SmoothScrollRecycleView {
    /**
     * Read on every reach-bottom event by the scroll listener, but copied into the wrapper only
     * when setIAdapter runs, so a later change affects scrolling and not footer clicks.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Created lazily and then reused for the life of this view; it holds the footer view and is
     * the single view the wrapper shows at its last position.
     */
    private FrameLayout footerLayout;
    private LinearLayout headerLayout;
    private boolean loadMoreEnabled;
    private View footerView;

    /**
     * Delegates to whatever listener is set at the moment the list comes to rest at its last
     * position; with no listener it does nothing.
     */
    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void onReachBottom(RecyclerView recyclerView) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    public LoadMoreRecycleView(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        boolean enabled;
        int loadMoreFooterViewId;
        // Load more defaults to on. A missing footer layout attribute yields -1, which leaves the
        // footer container empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.LoadMoreRecycleView, defStyleAttr, 0);
        try {
            enabled = ta.getBoolean(R.styleable.LoadMoreRecycleView_loadMoreEnabled, true);
            loadMoreFooterViewId = ta.getResourceId(R.styleable.LoadMoreRecycleView_loadMoreLayout, -1);
        } finally {
            ta.recycle();
        }

        setLoadMoreEnabled(enabled);

        if (loadMoreFooterViewId != -1) {
            setLoadMoreFooterView(loadMoreFooterViewId);
        }

        // Created here so that addHeaderView works before any adapter is set.
        ensureHeaderLayout();

    }

    /**
     * Assumes the current adapter came from setIAdapter, since another adapter type set through
     * setAdapter makes the cast fail. Returns null when no adapter is set.
     */
    public RecyclerView.Adapter getIAdapter() {
        LoadMoreWrapperAdapter adapter = (LoadMoreWrapperAdapter) getAdapter();
        return adapter == null ? null : adapter.getInnerAdapter();
    }

    public void setIAdapter(RecyclerView.Adapter adapter) {
        // The wrapper needs the footer container when it is built, so the container must exist
        // first.
        ensureFooterLayout();
        try {
            // Lets footer visibility follow the caller's data. A registration failure, such as
            // registering the observer again when the same adapter is set twice, is ignored.
            adapter.registerAdapterDataObserver(dataObserver);
        } catch (Exception e) {
            // 忽略注册失败
        }
        super.setAdapter(new LoadMoreWrapperAdapter(adapter, footerLayout, headerLayout, loadMoreListener));
        updateFooterVisibility();
    }

    public void setLoadMoreFooterView(int layoutRes) {
        ensureFooterLayout();
        // Inflated with the container as parent so it gets matching layout params, but not
        // attached here; the View overload attaches it.
        View footer = LayoutInflater.from(getContext()).inflate(layoutRes, footerLayout, false);
        if (footer != null) {
            setLoadMoreFooterView(footer);
        }
    }

    public void setLoadMoreFooterView(View footer) {
        // Any earlier footer first makes the container invisible, and it becomes visible again
        // only when updateFooterVisibility decides so. Passing the current footer again just hides
        // it and returns.
        if (footerView != null) {
            hideFooterLayout();
        }
        if (footerView == footer) {
            return;
        }
        footerView = footer;
        ensureFooterLayout();
        footerLayout.addView(footerView);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (loadMoreEnabled) {
            // Removing the listener first keeps it from being registered twice when enabled is set
            // to true repeatedly.
            removeOnScrollListener(scrollListener);
            addOnScrollListener(scrollListener);
        } else {
            removeOnScrollListener(scrollListener);
        }
    }

    private void ensureFooterLayout() {
        if (footerLayout == null) {
            footerLayout = new FrameLayout(getContext());
            // Uses RecyclerView.LayoutParams because the container is laid out directly as a
            // RecyclerView child.
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void hideFooterLayout() {
        if (footerLayout != null) {
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            footerLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showFooterLayout() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void addHeaderView(View header) {
        ensureHeaderLayout();
        headerLayout.addView(header);
        // All header views live in the single row at position 0, so that row is refreshed to be
        // measured again with the new child.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    private void ensureHeaderLayout() {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            // 至少保留一个像素的占位高度
            headerLayout.setMinimumHeight(1);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Each overridden callback schedules the footer check again, so every data change from the
     * caller's adapter ends in a fresh visibility decision.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Logger.info("LoadMoreRecycleReview", "onChanged....");
            updateFooterVisibility();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateFooterVisibility();
            Logger.info("LoadMoreRecycleReview", "onItemRangeChanged, positionStart:%s, itemCount:%s....", positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            updateFooterVisibility();
            Logger.info("LoadMoreRecycleReview", "onItemRangeChanged, positionStart:%s, itemCount:%s, payload:%s....", positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateFooterVisibility();
            Logger.info("LoadMoreRecycleReview", "onItemRangeInserted, positionStart:%s, itemCount:%s ....", positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateFooterVisibility();
            Logger.info("LoadMoreRecycleReview", "onItemRangeRemoved, positionStart:%s, itemCount:%s ....", positionStart, itemCount);
        }
    };

    /**
     * 延迟检查列表是否已全部显示, 以决定footer是否显示
     */
    private void updateFooterVisibility() {
        // The delay lets layout run after the data change before children are counted.
        // getChildCount counts attached rows including header and footer, and the item count is
        // the wrapper's, which includes them too. For example, with 3 caller rows the count is 5,
        // and 5 attached children means everything fits, so the footer is hidden. Each call posts
        // its own runnable.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 所有item都已显示时隐藏footer
                if (getChildCount() == getLayoutManager().getItemCount()) {
                    hideFooterLayout();
                } else {
                    showFooterLayout();
                }

            }
        }, 200);
    }
}
