/*
 * Holds typed list items for a RecyclerView and keeps one load-more footer, an item of type -1, at
 * the end of them. setItems and addItems append a footer when the incoming data lacks one, insert
 * new rows ahead of an existing footer, and notify the matching range. View type -1 is inflated
 * from the footer layout as a LoadMoreFooterVH, and every other type goes to the subclass's
 * createItemViewHolder. The footer item is built with loadFinishedCallback, which reads the
 * optional StatusProvider, and grid managers give the footer a full row.
 */
package com.calsalor.yiyoushuo.widget.rcy.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.common.viewholder.LoadMoreFooterVH;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有加载更多底部进度的数据适配器，使用前需要先写好数据ItemViewHolder，然后实现createItemViewHolder方法，返回这些自己写好的ViewHolder
 */

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter {

    private int footerLayoutRes;
    protected String className = this.getClass().getName();
    protected LayoutInflater inflater;
    protected Context context;
    protected StatusProvider statusProvider;

    /**
     * Owned by the adapter; incoming lists are copied into it with addAll.
     */
    private List<ListItem> items = new ArrayList<>();

    private LoadMoreFooterVH.LoadStateProvider loadFinishedCallback = new LoadMoreFooterVH.LoadStateProvider() {
        @Override
        public boolean loadFinished() {
            // Loading counts as finished when no provider is set or when the provider reports
            // status 0; any other status means loading is still going on.
            return statusProvider == null || statusProvider.getCurrentRCYStatus() == 0;
        }
    };

    public BaseLoadMoreAdapter(Context context) {
        this(context, R.layout.v_load_more_footer);
    }

    public BaseLoadMoreAdapter(Context context, int footerLayoutRes) {
        this.context = context;
        this.footerLayoutRes = footerLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    protected int getFooterLayoutRes() {
        return this.footerLayoutRes;
    }

    /**
     * Expects a non-empty list, because an empty one makes list.get(-1) throw
     * IndexOutOfBoundsException.
     */
    public void setItems(List<ListItem> list) {
        this.items.clear();
        this.items.addAll(list);
        // A footer is added only when the last incoming item is not already one.
        if (list.get(list.size() - 1).type != -1) {
            this.items.add(new ListItem(-1, null, loadFinishedCallback));
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        // No notify call is made here, and with size 0 the next addItems takes the setItems path.
        this.items.clear();
    }

    /**
     * Changes the passed list: a trailing footer may be removed from it, or a new one added,
     * before its items are copied in.
     */
    public void addItems(List<ListItem> list) {
        int size = this.items.size();
        if (size > 0) {
            // 添加时处理loadingFooter的条件
            // 原有数据有底部 -> 去掉新数据末尾的底部，插入到原底部之前
            // 原有数据无底部 -> 新数据末尾没有底部则加上一个，再追加到后面
            if (this.items.get(this.items.size() - 1).type == -1) {
                if (list.get(list.size() - 1).type == -1) {
                    list.remove(list.size() - 1);
                }
                this.items.addAll(this.items.size() - 1, list);
                // The start index is the old footer position; for example, 5 items with the footer
                // at 4 plus 3 new ones give size 8 and a start of 8 - 3 - 1 = 4.
                notifyItemRangeInserted(this.items.size() - list.size() - 1, list.size());
            } else {
                if (list.get(list.size() - 1).type != -1) {
                    list.add(new ListItem(-1, null, loadFinishedCallback));
                }
                // Here the new rows, including any footer just added, go after everything already
                // present.
                this.items.addAll(list);
                notifyItemRangeInserted(this.items.size() - list.size(), list.size());
            }
        } else {
            this.setItems(list);
        }
    }

    /**
     * 更新指定position的数据
     *
     * @param dataFlag 需要更新的数据flag
     * @param position 需要更新的position
     */
    public void setItemData(Object dataFlag, int position) {
        // Out-of-range positions are ignored without notice; only the data field changes, while
        // the type and extra stay the same.
        if (position < 0 || position > this.items.size() - 1) {
            return;
        }
        this.items.get(position).data = dataFlag;

        notifyItemChanged(position);//只会更新当前的position的view
    }

    public abstract ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    public ListItemViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        // Type -1 is reserved for the footer, so data rows built by subclasses use other types.
        if (viewType == -1) {
            return createFooterViewHolder(parent, getFooterLayoutRes());
        }

        return createItemViewHolder(parent, viewType);
    }

    protected ListItemViewHolder createFooterViewHolder(ViewGroup parent, int layoutRes) {
        return new LoadMoreFooterVH(this.inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                  int position) {
        // Every holder made by createListViewHolder is a ListItemViewHolder, so this cast holds
        // for holders made by this adapter.
        this.bindListViewHolder((ListItemViewHolder) holder, position);
    }

    public void bindListViewHolder(ListItemViewHolder holder, int position) {
        holder.bindData(position, items.get(position).data, items.get(position).extra);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.items);
    }

    public void setStatusProvider(StatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a lookup, and it is read at attach time, so it must
        // already be set on the view.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = BaseLoadMoreAdapter.this.getSpanSize(position, gridManager);
                    // Since getSpanSize returns 1 for every item, the footer fills the whole row
                    // and other items take one cell; with 3 spans the footer gets 3.
                    if (spanSize == 1) {
                        return BaseLoadMoreAdapter.this.items.get(position).type == -1
                                ? gridManager.getSpanCount() : 1;
                    }
                    return spanSize;
                }
            });
        }
    }

    /**
     * Span size of an item; every item takes one span.
     *
     * @param position      position you want to get span size
     * @param layoutManager the grid layout manager
     * @return span size the span occupy
     */
    private int getSpanSize(int position, GridLayoutManager layoutManager) {
        return 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applyFullSpanLayout((ListItemViewHolder) holder);
    }

    public void applyFullSpanLayout(ListItemViewHolder holder) {
        // Runs the base attach hook before adjusting the span.
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, only holders of view type 0 are made full width; the footer and
        // other types keep a single span.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getItemViewType() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * Supplies the current list status that loadFinishedCallback reads; 0 means loading is done.
     */
    public interface StatusProvider {
        int getCurrentRCYStatus();
    }
}
