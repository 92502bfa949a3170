/*
 * Adds three fixed rows around any adapter: a header at position 0, the wrapped items shifted by
 * one, then a footer and a load-more row. Each of these rows shows a LinearLayout supplied by
 * EasyRecyclerView. The three rows use reserved view types. Every pass-through call checks for
 * those types before handing off, with the position reduced by one.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HeaderFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter wrappedAdapter;
    private final LinearLayout headerLayout;
    private final LinearLayout footerLayout;
    private final LinearLayout loadMoreLayout;

    /**
     * Re-sends each wrapped event on the wrapper with positions plus one to skip the header; for
     * example, 2 items inserted at wrapped position 0 become an insertion at wrapper position 1.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            HeaderFooterWrapperAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            HeaderFooterWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter.this.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter.this.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Maps both endpoints of the move up by one to skip the header.
            HeaderFooterWrapperAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public HeaderFooterWrapperAdapter(final RecyclerView.Adapter wrappedAdapter, LinearLayout headerLayout, LinearLayout footerLayout, LinearLayout loadMoreLayout) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.loadMoreLayout = loadMoreLayout;

        // Lets the wrapper see every change the caller announces on its own adapter.
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The three reserved types belong to this wrapper's own holders, so only the wrapped
        // adapter's holders reach its attach and detach callbacks.
        if (holder.getItemViewType() != Integer.MIN_VALUE + 1 && holder.getItemViewType() != Integer.MAX_VALUE - 1 && holder.getItemViewType() != Integer.MAX_VALUE) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != Integer.MIN_VALUE + 1 && holder.getItemViewType() != Integer.MAX_VALUE - 1 && holder.getItemViewType() != Integer.MAX_VALUE) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        // The three extra rows are always counted, even when their containers are empty, so an
        // empty wrapped adapter still yields 3 rows.
        return wrappedAdapter.getItemCount() + 3;
    }

    //这里要特殊处理一下，返回顶部和底部的item不应该走wrappedAdapter里面
    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items, position 0 is the header and 1 to 10 map to wrapped 0 to 9.
        // Position 11 is the footer, 12 is load more, and 13 or above throws. The wrapped adapter
        // must not return any of the reserved types.
        if (position == 0) {
            return Integer.MIN_VALUE + 1;
        } else if (position > 0 && position < wrappedAdapter.getItemCount() + 1) {
            return wrappedAdapter.getItemViewType(position - 1);
        } else if (position == wrappedAdapter.getItemCount() + 1) {
            return Integer.MAX_VALUE - 1;
        } else if (position == wrappedAdapter.getItemCount() + 2) {
            return Integer.MAX_VALUE;
        } else {
            throw new IllegalArgumentException("Wrong type! Position = " + position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reserved types get holders around the supplied containers; any other type is created by
        // the wrapped adapter.
        if (viewType == Integer.MIN_VALUE + 1) {
            return new HeaderViewHolder(headerLayout);
        } else if (viewType == Integer.MAX_VALUE - 1) {
            return new FooterViewHolder(footerLayout);
        } else if (viewType == Integer.MAX_VALUE) {
            return new LoadMoreViewHolder(loadMoreLayout);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reserved rows need no binding because their content lives in the containers; other rows
        // bind at position minus one, so wrapper position 5 binds wrapped item 4.
        if (holder.getItemViewType() == Integer.MIN_VALUE + 1 || holder.getItemViewType() == Integer.MAX_VALUE - 1 || holder.getItemViewType() == Integer.MAX_VALUE) {
            //do nothing
        } else {
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
