/*
 * Shows a game as a compact square tile with an icon, a name and a star score in a MultiType
 * RecyclerView. The binder keeps one ImageLoader, built from a Context or passed in, and one
 * ItemClickListener. It gives the listener to every Holder at creation and passes the loader in on
 * each bind. Taps report the holder's current adapter position together with the last bound item.
 */
package com.calsalor.yiyoushuo.business.holders.game;

import android.content.Context;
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
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;

import me.drakeet.multitype.ItemViewBinder;

public class SimpleGameVH extends ItemViewBinder {
    private ImageLoader imageLoader;
    private ItemClickListener itemClickListener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // Items routed to this binder must be GameInfoData, otherwise the cast throws.
        bindHolder((Holder) holder, (GameInfoData) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIVAvatar;

        @BindView(R.id.tv_name)
        TextView mTVTitle;

        @BindView(R.id.game_grade)
        TextView mTVScore;

        @BindView(R.id.game_grade_stars)
        RatingLayout mStars;

        private ItemClickListener listener;
        private GameInfoData gameInfo;

        public Holder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Registering the click handler before ButterKnife.bind is harmless, because the
            // handler reads fields only when a tap happens.
            itemView.setOnClickListener(v -> onItemClick(v));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Static so that createHolder can inflate the layout before any Holder exists.
         */
        public static int getLayoutId() {
            return R.layout.listitem_square_game_with_star_score;
        }

        private void onItemClick(View v) {
            if (this.listener != null) {
                // The position is read at tap time, so it follows moves made after bind. gameInfo
                // is null if bind was never called or was given null.
                this.listener.onItemClick(getAdapterPosition(), gameInfo);
            }
        }

        public void bind(GameInfoData gameInfo, ImageLoader imageLoader) {
            this.gameInfo = gameInfo;
            // A null item leaves the views showing whatever they last held, which in a recycled
            // tile is another game.
            if (this.gameInfo != null) {
                imageLoader.load(
                        ImageBuilder.create(this.gameInfo.getGameIcon())
                                .size(ScreenUtils.dp2px(80.0F))
                                .rounded(),
                        mIVAvatar
                );

                mTVTitle.setText(this.gameInfo.getName());
                // The raw score is joined directly with the 分 unit and gets no fixed number of
                // decimals, while the stars below use the half-star rounded value.
                mTVScore.setText(this.gameInfo.getScore() + "分");
                mStars.setUserStars(StarRating.roundToHalfStar(gameInfo.getScore()));
            }
        }
    }

    public SimpleGameVH(Context context, ItemClickListener clickListener) {
        // Builds a loader from the context with ImageLoader.with and delegates to the other
        // constructor.
        this(ImageLoader.with(context), clickListener);
    }

    public SimpleGameVH(ImageLoader imageLoader, ItemClickListener itemClickListener) {
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
    }

    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(Holder.getLayoutId(), parent, false), itemClickListener);
    }

    protected void bindHolder(Holder holder, GameInfoData gameInfoData) {
        // The loader is handed in on each bind rather than stored in the Holder.
        holder.bind(gameInfoData, imageLoader);
    }

}
