/*
 * Shows the recently browsed tribes as a horizontal list, with a default icon placed as the
 * adapter's header. Each Holder creates its adapter once over its own tribes list. bindHolder
 * refreshes the row by replacing that list's contents and notifying the adapter, so the adapter
 * and the list must stay the same objects. The next arrow scrolls the list toward its end and is
 * set to GONE on every bind.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.TribeList;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.RecentBrowsingTribeAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecentBrowsingTribeVH extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindHolder((Holder) viewHolder, (TribeList) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.list_item_recent_browsing, parent, false));
    }

    protected void bindHolder(Holder holder, TribeList item) {
        // CollectionUtils.toList turns the item's list into an ArrayList before it is copied into
        // the holder's list.
        ArrayList tribes = CollectionUtils.toList(item.getList());
        // Hidden on each bind, whatever state the recycled holder was left in.
        holder.nextRecents.setVisibility(View.GONE);
        // Clearing and refilling in place keeps the list reference the adapter was built with.
        // Assigning a new list would leave the adapter showing the old data.
        holder.tribes.clear();
        holder.tribes.addAll(tribes);
        holder.adapter.notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;

        @BindView(R.id.next_recents)
        ImageView nextRecents;

        private List<TribeList.Data> tribes = new ArrayList<>();

        private EdgeSpacingDecoration itemDecoration;

        private RecentBrowsingTribeAdapter adapter;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // One dp in pixels, used as the unit for the 18, 15 and 15 dp spacing given to the
            // decoration. At a density of 2 that is 36, 30 and 30 pixels.
            int horizon = ScreenUtils.dp2px(1.0F);
            itemDecoration = new EdgeSpacingDecoration(18 * horizon,15 * horizon,15 * horizon);
            mRvDetail.addItemDecoration(itemDecoration);

            adapter = new RecentBrowsingTribeAdapter(itemView.getContext(), tribes) ;
            mRvDetail.setAdapter(adapter);
            // Runs after the adapter is created, because the header view is set on that adapter.
            attachDefaultIcon(mRvDetail);
        }

        private void attachDefaultIcon(HorizontalRecyclerView horizontalRecyclerView) {
            LayoutInflater layoutInflater = LayoutInflater.from(horizontalRecyclerView.getContext());
            // Inflated with the list as parent but not attached, so the view gets that parent's
            // layout params and the adapter decides where it goes.
            View view = layoutInflater.inflate(R.layout.recent_browsing_default_icon, horizontalRecyclerView,false);
            adapter.setHeaderView(view);
        }

        @OnClick(R.id.next_recents)
        void onNextClick() {
            // Targets the attached child count minus one, not the last item. With 5 children on
            // screen, it scrolls to position 4.
            mRvDetail.smoothScrollToPosition(mRvDetail.getChildCount() - 1);
        }
    }
}
