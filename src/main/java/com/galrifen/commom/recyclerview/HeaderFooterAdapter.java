/*
 * Adapter that adds three fixed rows around a wrapped adapter: the header at position 0, the data
 * at positions 1 to n, the footer at n+1 and the load-more row at n+2. Each extra row shows one of
 * the LinearLayouts passed in and has its own reserved view type. Holders of the other view types
 * are created, bound and attached by the wrapped adapter, with every position shifted down by one.
 * A data observer forwards the wrapped adapter's change events with every position shifted up by
 * one.
 */
package com.galrifen.commom.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinearLayout headerLayout;
    private final LinearLayout footerLayout;
    private final LinearLayout loadMoreLayout;
    private final RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter,
                               LinearLayout headerLayout,
                               LinearLayout footerLayout,
                               LinearLayout loadMoreLayout) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.loadMoreLayout = loadMoreLayout;
        // The observer field is already initialized at this point, because instance initializers
        // run before the constructor body.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    /**
     * 头部、尾部和加载更多以外的holder交给wrappedAdapter处理
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The three reserved view types belong to the extra rows, so attach and detach events pass
        // through only for the wrapped adapter's own types. For this reason the wrapped adapter
        // must not use those three values.
        if (holder.getItemViewType() != -Integer.MAX_VALUE && holder.getItemViewType() != Integer.MAX_VALUE - 1 && holder.getItemViewType() != Integer.MAX_VALUE) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != -Integer.MAX_VALUE && holder.getItemViewType() != Integer.MAX_VALUE - 1 && holder.getItemViewType() != Integer.MAX_VALUE) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        // The count is always n + 3, because the header, footer and load-more rows exist even when
        // they are empty. For example, an empty wrapped adapter still gives 3 rows.
        return wrappedAdapter.getItemCount() + 3;
    }

    /**
     * 第0项为头部, 之后是wrappedAdapter的数据, 最后依次为尾部和加载更多
     */
    @Override
    public int getItemViewType(int position) {
        // With n = 10: position 0 is the header, positions 1 to 10 map to wrapped positions 0 to
        // 9, position 11 is the footer and position 12 is load-more. Any other position throws.
        if (position == 0) {
            return -Integer.MAX_VALUE;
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
        if (viewType == -Integer.MAX_VALUE) {
            return new HeaderHolder(headerLayout);
        } else if (viewType == Integer.MAX_VALUE - 1) {
            return new FooterHolder(footerLayout);
        } else if (viewType == Integer.MAX_VALUE) {
            return new LoadMoreHolder(loadMoreLayout);
        } else {
            // Any view type other than the three reserved ones is created by the wrapped adapter.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != -Integer.MAX_VALUE && holder.getItemViewType() != Integer.MAX_VALUE - 1 && holder.getItemViewType() != Integer.MAX_VALUE) {
            // The header offset is removed here, so wrapped position 0 is bound at adapter
            // position 1.
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each range event is shifted by one so that it points past the header row. A plain onChanged
     * event refreshes all rows, including the three extra ones.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            HeaderFooterAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the single from and to positions are shifted and forwarded; itemCount is not
            // passed on.
            HeaderFooterAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

}
