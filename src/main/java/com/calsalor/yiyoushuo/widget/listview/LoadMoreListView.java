/*
 * ListView that asks a ListLoadListener for more rows when scrolling stops at the end of the list,
 * or when the footer is tapped. It registers itself as its own scroll listener and forwards every
 * event to a listener set through setOnScrollListener. setAdapter adds the default footer once,
 * moves a data observer onto the new adapter and schedules a footer check. Each data change shows
 * the footer, then checks whether the last row is visible and, if so, switches it to "no more".
 * hasMore gates loading and is changed by the footer helpers, while loadingMore records whether
 * the footer shows the error.
 */
package com.calsalor.yiyoushuo.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带载更多功能的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private ListLoadListener loadMoreListener;
    private LoadMoreFooter2 footerView;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Item at the first position after the headers, as seen by the previous checkLastItem;
     * compared by reference.
     */
    private Object lastItem;
    /**
     * Gates triggerLoadMore. It is true after setAdapter and showFooter, and false after
     * hideFooter and showNoMore.
     */
    private volatile boolean hasMore = true;
    /**
     * True while the footer shows the load error; it is changed only by setLoadMoreResult.
     */
    private boolean loadingMore = false;
    /**
     * Recomputed on every onScroll and read when scrolling goes idle.
     */
    private boolean atBottom = false;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls super directly, because the override below only stores a listener for forwarding.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(ListLoadListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling settles while at the bottom, so a fling past the end triggers
        // one load when it stops, not one per frame.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (atBottom) {
                triggerLoadMore();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One row short counts as the bottom. With total 20, first 15 and visible 4, 19 ≥ 19 is
        // true; an empty list (total 0) is never at the bottom.
        atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void triggerLoadMore() {
        if (null != loadMoreListener && hasMore) {
            // Loading state first. setLoadMoreResult(false) then clears a leftover error flag, so
            // a later error report is not dropped by that method's equality check.
            showLoadingState();
            setLoadMoreResult(false);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored only for forwarding; the list itself stays the registered scroll listener.
        scrollListener = l;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resets the gate, so a new adapter can load even if the old one had reached the end.
        hasMore = true;
        // Creates and adds the footer only on the first call.
        ensureFooterView();
        ListAdapter currentAdapter = getAdapter();
        if (currentAdapter != null) {
            // Detaches the observer from the previous adapter so its changes stop driving this
            // footer.
            currentAdapter.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        updateFooterState();
    }

    public void updateFooterState() {
        // The 100 ms delay lets a layout pass run first, since getLastVisiblePosition is only
        // current after layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ListAdapter adapter = getAdapter();
                if (adapter != null) {
                    int itemCount = adapter.getCount();
                    // If the last position is visible, for example count 6 with last visible
                    // position 5, the whole list fits. The footer is hidden and loading blocked.
                    if (getLastVisiblePosition() == itemCount - 1) {
                        hideFooter();
                    } else {
                        showFooter();
                    }
                }
            }
        }, 100);
    }

    public void setLoadMoreResult(boolean hasError) {
        // Returns early when already in the requested state. true switches to the error footer,
        // and false to the loading footer.
        if (loadingMore == hasError) {
            return;
        }
        loadingMore = hasError;
        if (loadingMore) {
            showLoadError();
        } else {
            showLoadingState();
        }

    }

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Showing the footer sets hasMore to true before the check below may switch it to "no
            // more".
            showFooter();
            checkLastItem();
        }
    };

    public void checkLastItem() {
        // Skipped while the error footer shows, so the retry text stays until a load is triggered
        // again.
        if (loadingMore) {
            return;
        }
        // Posted so it runs after the current message, giving the list a chance to lay out the new
        // data first.
        post(new Runnable() {
            @Override
            public void run() {
                ListAdapter adapter = getAdapter();
                if (adapter != null) {
                    int itemCount = adapter.getCount();
                    int headerCount = getHeaderViewsCount();
                    int finalIndex = itemCount - 1;
                    // A count equal to the header count means there is nothing past the headers,
                    // so the footer is hidden and loading stops.
                    if (itemCount == headerCount) {
                        hideFooter();
                        return;
                    }
                    Object item = adapter.getItem(headerCount);
                    // On the first check, or when the first item is the same object as last time,
                    // a visible last position means the end was reached. A different first item
                    // means new data, which is only recorded.
                    if ((lastItem == null || lastItem == item) && getLastVisiblePosition() == finalIndex) {
                        showNoMore();
                    } else {
                        if (item != lastItem) {
                            lastItem = item;

                        }
                    }

                }
            }
        });
    }

    private void ensureFooterView() {
        if (footerView == null) {
            // A footer whose getLoadMoreView returns null is kept but gets no click listener and
            // is never added to the list.
            footerView = new LoadMoreDefaultFooterView(getContext());
            View view = footerView.getLoadMoreView();
            if (view == null) {
                return;
            }
            // The default footer is enabled only in the error state, so this tap works as the
            // retry.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    triggerLoadMore();
                }
            });
            addFooterView(view);
            // Starts hidden until a data change or a footer check shows it.
            footerView.showLoadingFooter();
        }
    }

    public void hideFooter() {
        // Blocks further loads as well as hiding the footer.
        hasMore = false;
        if (footerView != null) {
            footerView.showLoadingFooter();
        }
    }

    public void showFooter() {
        hasMore = true;
        if (footerView != null) {
            footerView.showNoMoreFooter();
        }
    }

    private void showLoadingState() {
        // Shows the footer and re-enables loading before switching it to the loading indicator.
        showFooter();
        if (footerView != null) {
            footerView.setLoadMoreView(this);
        }
    }

    private void showLoadError() {
        if (footerView != null) {
            // The default footer ignores the status code and text, so 0 and null are placeholders.
            footerView.setStatusText(this, 0, null);
        }
    }

    private void showNoMore() {
        // Blocks further loads until showFooter, setHasMore(true) or a new adapter resets the
        // gate.
        hasMore = false;
        if (footerView != null) {
            footerView.setLoadMoreEnabled(this, false);
        }
    }
}
