/*
 * Presents the caller's adapter with one extra row before it and one after it. Position 0 shows
 * the shared header container, positions 1 to n map to the inner rows at position minus one, and
 * position n+1 shows the footer container, whose click asks for more data. An observer on the
 * inner adapter re-sends its change events shifted by one so the wrapper's positions stay aligned.
 * The header and footer rows are fixed views passed in rather than inflated here, and they are
 * never bound.
 */
package com.calsalor.yiyoushuo.widget.irecycleview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 包装Adapter, 把headerView和loading指示嵌套到rv内部
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter {
    private final RecyclerView.Adapter innerAdapter;
    private final FrameLayout footerContainer;
    private final LinearLayout headerView;
    /**
     * Fixed at construction; footer clicks do nothing when it is null.
     */
    private final OnLoadMoreListener loadMoreListener;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter innerAdapter,
                                  FrameLayout footerContainer, LinearLayout headerView, OnLoadMoreListener loadMoreListener) {
        this.innerAdapter = innerAdapter;
        this.footerContainer = footerContainer;
        this.headerView = headerView;
        this.loadMoreListener = loadMoreListener;
        // From here on, every inner change is forwarded with a one-row offset for the header.
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemCount() {
        // headerView 和 footerView 共需要占用两个item count
        return innerAdapter.getItemCount() + 2;
    }

    /**
     * Inner view types must differ from these two values, or inner rows would be treated as the
     * header or the footer.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE + 1;

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. With an empty inner adapter the count is 2, so position 0
        // is the header and position 1 is the footer.
        if (position == (innerAdapter.getItemCount() + 1)) {
            return FOOTER_VIEW_TYPE;
        }

        if (position == 0) {
            return HEADER_VIEW_TYPE;
        }

        return innerAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            // Each holder wraps the same container instance, so the header and the footer can each
            // appear in only one row.
            return new FooterViewHolder(footerContainer);
        }

        if (viewType == HEADER_VIEW_TYPE) {
            return new HeaderViewHolder(headerView);
        }

        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer have no data to bind. Other positions are shifted back by one, so
        // wrapper position 3 binds inner position 2.
        if (position == 0 || position == innerAdapter.getItemCount() + 1) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - 1);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public FooterViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }
    /**
     * 转发内部Adapter的数据变化, position因header往后挪一位
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            LoadMoreWrapperAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            LoadMoreWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            LoadMoreWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // For example, an inner insert of 2 items at 0 becomes an insert at wrapper positions
            // 1 and 2, below the header.
            LoadMoreWrapperAdapter.this.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            LoadMoreWrapperAdapter.this.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            LoadMoreWrapperAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };
}
