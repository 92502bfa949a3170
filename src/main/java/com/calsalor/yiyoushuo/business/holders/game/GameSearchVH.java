/*
 * Turns GameInfoData items into search result rows inside a MultiType RecyclerView adapter. The
 * binder inflates the row layout and hands its shared ImageLoader and GameSelectListener to every
 * Holder it creates. On each bind it forwards the item to Holder.bind, which fills in the icon,
 * name, tag, recommendation text and score. A tap on the row calls the listener with the position
 * and item stored by the latest bind.
 */
package com.calsalor.yiyoushuo.business.holders.game;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

public class GameSearchVH extends ItemViewBinder {
    private ImageLoader imageLoader;
    private GameSelectListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // Both casts are unchecked, so this binder must be registered only for GameInfoData items;
        // any other item type throws ClassCastException here.
        this.bindHolder((Holder) holder, (GameInfoData) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    public interface GameSelectListener {
        void onGameSelected(int position, GameInfoData gameInfoData);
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

        private ImageLoader imageLoader;
        private GameSelectListener listener;

        /**
         * Captured in bind from getAdapterPosition, not at click time, and this stored value is
         * what onGameSelected receives.
         */
        private int position;
        private GameInfoData gameInfo;

        public Holder(View itemView, ImageLoader imageLoader, GameSelectListener listener) {
            super(itemView);
            this.imageLoader = imageLoader;
            this.listener = listener;
            // Fills the annotated view fields before any bind call reads them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener((View v) -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // Taps before the first bind, or with no listener, are ignored.
            if (listener != null && gameInfo != null) {
                listener.onGameSelected(position, gameInfo);
            }
        }

        public void bind(GameInfoData gameInfo) {
            this.position = getAdapterPosition();
            this.gameInfo = gameInfo;

            // Requests the icon at 64dp converted to pixels for the current screen, with rounded
            // corners.
            imageLoader.load(
                    ImageBuilder.create(this.gameInfo.getIcon())
                            .size(ScreenUtils.dp2px(64.0F))
                            .rounded(),
                    mIvIcon
            );

            mTvGame.setText(this.gameInfo.getName());
            mTvType.setText(this.gameInfo.getMainTag());
            mTvDesc.setText(ContentFormatter.format(this.gameInfo.getRecommendReason()));
            // The stars show the score after StarRating.roundToHalfStar, while the text beside
            // them shows the same score formatted with one decimal digit and the 分 unit appended.
            mPrbGrade.setUserStars(StarRating.roundToHalfStar(this.gameInfo.getScore()));
            mTvGrade.setText(NumberFormatUtils.formatDecimalFixed(this.gameInfo.getScore(), 1) + "分");
        }
    }

    /**
     * Both arguments are shared by every Holder this binder creates; a null listener makes every
     * row ignore taps.
     */
    public GameSearchVH(ImageLoader imageLoader, GameSelectListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the row's layout params are resolved against it.
        return new Holder(inflater.inflate(R.layout.listitem_search_game, parent, false), imageLoader, listener);
    }

    protected void bindHolder(Holder holder, GameInfoData gameInfoData) {
        holder.bind(gameInfoData);
    }
}
