/*
 * Lists up to five stored search-history entries, followed by one extra row that shows either a
 * clear-history label or, when the list is empty, a no-history label. The extra row is always the
 * last position, so getItemViewType, getItem and getLayoutRes all depend on getItemCount. Tapping
 * a row's delete button removes the entry from the DAO and from the adapter's list. It then
 * notifies RecyclerView so the visible row count stays consistent with the list.
 */
package com.calsalor.yiyoushuo.business.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.history.SearchHistory;
import com.calsalor.yiyoushuo.data.local.history.SearchHistoryDao;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class HistorySearchAdapter extends BaseListAdapter<SearchHistory> {

    public static final int TYPE_HISTORY = 1;

    public static final int TYPE_CLEAR = 2;

    private boolean hotStyle;

    private SearchHistoryDao historyStore;

    public HistorySearchAdapter(List<SearchHistory> items, SearchHistoryDao historyStore, boolean hotStyle) {
        super(items);
        this.historyStore = historyStore;
        this.hotStyle = hotStyle;
    }

    @Override
    public int getItemCount() {
        // Worked example: 3 entries give 4 rows (history at 0-2, the extra row at 3); 8 entries
        // give 6 rows (history at 0-4, the extra row at 5).
        if (super.getItemCount() > 5) {  // history maximum 5
            return 6;
        }
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_CLEAR;
        }
        return TYPE_HISTORY;
    }

    @Override
    protected SearchHistory getItem(int parentPosition, int viewType) {
        if (viewType == TYPE_HISTORY) {
            return (SearchHistory) super.getItem(parentPosition, viewType);
        }
        // The extra row has no entity, so bindItem receives null there and must not read history
        // on that branch.
        return null;
    }

    @Override
    public int getLayoutRes(int viewType) {
        if (viewType == TYPE_HISTORY) {
            if (hotStyle) {
                return R.layout.listitem_hot_history_search;
            }
            return R.layout.listitem_history_search;
        } else {
            return R.layout.listitem_search_delete;
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, final SearchHistory history, final int position) {
        if (holder.getViewType() == TYPE_HISTORY) {
            holder.setText(R.id.tv_history, history.getText()).setOnClickListener(R.id.ib_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyStore.delete(history);
                    // getAdapterPosition returns -1 when the holder is no longer tied to a
                    // position, for example while it is being removed; the store delete above has
                    // already run in that case.
                    int pos = holder.getAdapterPosition();
                    if (pos != -1) {
                        items.remove(pos);
                        notifyItemRemoved(pos);
                        // With five or more entries left the row count stays six: the next
                        // stored entry moves up into the last history row.
                        if (items.size() >= 5) {
                            notifyItemInserted(4);
                        }
                    }
                }
            });
        } else {
            TextView label = (TextView) holder.getItemView();
            // An extra row at position 0 means there are no entries, so it shows the first text
            // instead of the clear label.
            label.setText(position == 0 ? "暂无搜索历史" : "清空历史");
        }
    }
}
