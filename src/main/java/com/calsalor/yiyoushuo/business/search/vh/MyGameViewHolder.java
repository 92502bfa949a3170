/*
 * Binds a GameInfoData search result to a game row showing a circular icon, the name, main tag and
 * recommendation reason, a star rating and a score text. The image loader is built in
 * onCreateViewHolder from the inflater's context and shared by every later bind. Row taps go to
 * the SearchListener given to the constructor. That listener is called without a null check, so it
 * must not be null.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.business.search.SearchListener;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

public class MyGameViewHolder extends ItemViewBinder<GameInfoData, MyGameViewHolder.Holder> {

    private ImageLoader imageLoader;

    private SearchListener listener;

    public MyGameViewHolder(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.listitem_search_game, viewGroup, false);
        imageLoader = ImageLoader.with(layoutInflater.getContext());
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, GameInfoData gameInfo) {
        imageLoader.load(
                ImageBuilder
                        .create(gameInfo.getIcon())
                        .addCircle(ScreenUtils.dp2px(64.0F))
                        .setRandomPlaceholderColor(),
                holder.mIvIcon
        );
        holder.mTvGame.setText(gameInfo.getName());
        holder.mTvType.setText(gameInfo.getMainTag());
        holder.mTvDesc.setText(gameInfo.getRecommendReason());
        // The stars and the text both come from getScore. The stars go through
        // StarRating.roundToHalfStar first, while the text comes from formatDecimalFixed with 1 as
        // its second argument, followed by the character 分.
        holder.mPrbGrade.setUserStars(StarRating.roundToHalfStar(gameInfo.getScore()));
        holder.mTvGrade.setText(NumberFormatUtils.formatDecimalFixed(gameInfo.getScore(), 1) + "分");
        // The lambda captures this bind's gameInfo, so a recycled holder reports the id of the
        // item it now shows.
        holder.itemView.setOnClickListener(v -> onGameClick(gameInfo, v));
    }

    private void onGameClick(GameInfoData gameInfo, View view) {
        listener.onGameClick(gameInfo.getId());
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_name)
        AutofitTextView mTvGame;

        @BindView(R.id.tv_grade)
        TextView mTvGrade;

        @BindView(R.id.prb_grade)
        RatingLayout mPrbGrade;

        @BindView(R.id.tv_type)
        TextView mTvType;

        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        Holder(View view) {
            super(view);
            // ButterKnife assigns the six annotated fields here through the matching _ViewBinding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
