/*
 * Shows a recommendation row with a header title, a horizontal list of games and a "more" button.
 * bindData reads an InfoFlowCallback from extra, which supplies the title and the more-button
 * action, and hands the game list to an inner adapter. That adapter builds one
 * RecHorizontalGameItemVH per game and binds it with the host's image loader and item click
 * listener.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.RecDiscoverGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.List;

/**
 * 列表推荐位Item组件
 *
 */
public class RecGameHListVH extends ListItemViewHolder {

    @BindView(R.id.ly_root_header)
    LinearLayout mLyHeaderRoot;

    @BindView(R.id.tv_rec_header_title)
    TextView mTVTitle;

    @BindView(R.id.hrcy_rec_game_h_list)
    HorizontalRecyclerView mHorizontalRecyclerView;

    @BindView(R.id.fl_rec_header_more)
    FrameLayout mFlMore;

    /**
     * Set from extra on each bind. When it is null, the title stays as it was and the more button
     * does nothing.
     */
    private InfoFlowCallback listener;

    private HorizontalGameAdapter adapter;
    private ImageLoader imageLoader;
    private ItemClickListener itemClickListener;

    protected RecGameHListVH() {
        super(null);
    }

    /**
     * extra must be an InfoFlowCallback and data a list of GameBean, otherwise the casts throw
     * ClassCastException. A null data leaves the adapter's items untouched.
     */
    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        listener = (InfoFlowCallback) extra;
        if (listener != null) {
            mTVTitle.setText(listener.getTitle());
        }
        if (data != null) {
            adapter.setItems((List<RecDiscoverGameResult.GameBean>) data);
        }

    }

    /**
     * Wired through the binding's debounced listener, so rapid taps give one onRefresh call.
     */
    @OnClick(R.id.fl_rec_header_more)
    void onMoreClick() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private class HorizontalGameAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

        RecGameHListVH host;
        private List<RecDiscoverGameResult.GameBean> items;
        private LayoutInflater inflater;

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * A null or empty list is ignored, so the row keeps its previous games. Otherwise the
         * contents are replaced and the whole list is redrawn.
         */
        public void setItems(List<RecDiscoverGameResult.GameBean> list) {
            if (CollectionUtils.isNotEmpty(list)) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RecHorizontalGameItemVH(
                    inflater.inflate(RecHorizontalGameItemVH.getLayoutId(), parent, false),
                    host.imageLoader);
        }

        /**
         * Every item gets its own position, plus the host's shared click listener as extra.
         */
        public void bindItem(ListItemViewHolder holder, int position) {
            holder.bindData(position, items.get(position), host.itemClickListener);
        }
    }


}
