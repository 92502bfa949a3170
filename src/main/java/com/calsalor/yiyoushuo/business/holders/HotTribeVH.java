/*
 * Renders a list row with a title, a tap target for more entries and a horizontal list of tribes.
 * onCreateViewHolder inflates the row and builds a Holder, whose constructor binds the views, adds
 * spacing and sets the click handler once. onBindViewHolder then casts the item to TribeDataList
 * and hands it to Holder.bind, which fills a fresh adapter. Tapping the container around the more
 * label opens MoreTribeActivity with the same fixed title the row shows.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MoreTribeActivity;
import com.calsalor.yiyoushuo.business.repo.TribeAdapter;
import com.calsalor.yiyoushuo.data.api.meta.TribeDataList;
import com.calsalor.yiyoushuo.data.api.meta.TribeResult;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotTribeVH extends me.drakeet.multitype.ItemViewBinder {

    private Fragment fragment;

    public HotTribeVH(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The casts assume this binder is registered only for TribeDataList items and only
        // receives Holder instances made by inflateHolder. Any other type throws
        // ClassCastException.
        bindHolder((Holder) viewHolder, (TribeDataList) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.listitem_horizon_games, parent, false);
        return new Holder(itemView);
    }

    protected void bindHolder(Holder holder, TribeDataList item) {
        holder.bind(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;
        @BindView(R.id.tv_more)
        TextView mTvMore;

        private EdgeSpacingDecoration itemDecoration;
        private TribeAdapter adapter;
        /**
         * The holder owns this backing list. bind clears and refills it, so earlier data is
         * replaced rather than appended.
         */
        private List<TribeResult.TribeData> tribes = new ArrayList<>();

        public Holder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Spacing in pixels derived from 10dp. The decoration gets twice that as its first
            // argument and the base value for the other two, so at a density of 3 it receives 60,
            // 30 and 30.
            int horizon = ScreenUtils.dp2px(10.0F);
            // Added in the constructor rather than in bind, because a holder is rebound many times
            // and decorations would otherwise pile up.
            itemDecoration = new EdgeSpacingDecoration(2 * horizon, horizon, horizon);
            mRvDetail.addItemDecoration(itemDecoration);
            ((ViewGroup) mTvMore.getParent()).setOnClickListener(v -> onMoreClick(view, v));
        }

        private static void onMoreClick(View view, View v) {
            MoreTribeActivity.start(view.getContext(), "热门圈子");
        }

        public void bind(TribeDataList item) {
            tribes.clear();
            tribes.addAll(item.getTribes());
            // A new adapter is created on every bind, over the tribes list that was just refilled.
            adapter = new TribeAdapter(itemView.getContext(), tribes);
            mRvDetail.setAdapter(adapter);
            mTvTitle.setText("热门圈子");
        }
    }
}
