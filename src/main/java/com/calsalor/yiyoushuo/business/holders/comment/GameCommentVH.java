/*
 * Binds a game-comment card in a multitype list. The binder is built with a Context for its
 * ImageLoader and with a GameCommentCallback. On each bind it hands the GameBean, the corner
 * radius, the loader and the callback to GameCommentHolder.bind. The holder fills in the game name
 * and icon, the comment digest, the author, the counts, the star rating and the scores. It then
 * colors the cover, the gradient mask and the blank panel from the bean's background color. Taps
 * on the root reach onClick, taps on the cover or blank area reach onBlack, and taps on the
 * more-options icon reach onMoreOpt, each with the adapter position.
 */
package com.calsalor.yiyoushuo.business.holders.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.util.ColorUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

public class GameCommentVH extends me.drakeet.multitype.ItemViewBinder {
    /**
     * Read once for each binder instance, in pixels, and shared by every holder it binds.
     */
    private int cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen._4dp);
    private ImageLoader imageLoader;
    private GameCommentCallback callback;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bind((GameCommentHolder) holder, (GameCommentListResult.GameBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public GameCommentVH(Context context, GameCommentCallback callback) {
        this.imageLoader = ImageLoader.with(context);
        this.callback = callback;
    }


    protected GameCommentHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GameCommentHolder(inflater.inflate(GameCommentHolder.getLayoutRes(), parent, false));
    }

    protected void bind(GameCommentHolder holder, GameCommentListResult.GameBean bean) {
        // The same loader and callback go to each holder, which stores the callback for its click
        // handlers.
        holder.bind(bean, cornerRadius, imageLoader, callback);
    }

    public static class GameCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gc_game_comment_cover_region)
        GameCover mGameCover;

        @BindView(R.id.v_game_comment_gradient_mask)
        View mVMasker;

        @BindView(R.id.include_game_comment_blank)
        View mVBlank;

        @BindView(R.id.tv_game_comment_content)
        TextView mTVContent;

        @BindView(R.id.iv_game_comment_author_avatar)
        ImageView mIVAvatar;

        @BindView(R.id.tv_game_comment_author_nickname)
        TextView mTVNickname;

        @BindView(R.id.iv_game_comment_medal)
        ImageView mIVMedal;

        @BindView(R.id.rl_game_comment_score_star)
        RatingLayout mStar;

        @BindView(R.id.tv_game_comment_score)
        TextView mTVScore;

        @BindView(R.id.ctv_game_comment_count)
        CompatTextView mCTVCommentCount;

        @BindView(R.id.ctv_game_comment_praise_count)
        CompatTextView mCTVPraiseCount;

        @BindView(R.id.iv_game_blank_icon)
        ImageView mIVGameIcon;

        @BindView(R.id.tv_game_blank_name)
        TextView mTVGameName;

        @BindView(R.id.sv_game_blank_score)
        ScoreView mScoreView;

        @BindView(R.id.v_game_comment_more_opt)
        ImageView mVMoreOpt;

        /**
         * Set by bind and read by the click handlers, which do nothing until a callback has been
         * bound.
         */
        protected GameCommentListResult.GameBean bean;
        protected GameCommentCallback callback;

        /**
         * Last background color applied to the mask and blank views. Because it starts at 0, the
         * first bind always builds them unless the parsed color is 0.
         */
        protected int boundColor = 0;

        public GameCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The root listener is set once; it reports whatever bean and position are current at
            // tap time.
            itemView.setOnClickListener(v -> onRootClick(v));
        }

        private void onRootClick(View v) {
            if (callback != null) {
                callback.onClick(getAdapterPosition(), bean);
            }
        }

        public void bind(GameCommentListResult.GameBean bean,
                         int cornerRadius,
                         ImageLoader imageLoader,
                         GameCommentCallback callback) {
            this.bean = bean;
            this.callback = callback;
            mTVGameName.setText(this.bean.getName());

            // The icon is circle-cropped to 44dp with a transparent placeholder while it loads.
            imageLoader.load(ImageBuilder.create(this.bean.getIcon())
                    .addCircle(ScreenUtils.dp2px(44))
                    .setPlaceholderColor(Color.TRANSPARENT), mIVGameIcon);

            GameCommentListResult.UgcBean ugc = this.bean.getUgc();
            if (ugc != null) {
                CommentTextHelper.setCountText(mCTVCommentCount, ugc.getCommentCount());
                CommentTextHelper.setCount(mCTVPraiseCount, ugc.getLikeCount());
                mTVContent.setText(ugc.getDigest());
                SimpleUserData user = this.bean.getUgc().getAuthor();
                if (user != null) {
                    imageLoader.load(ImageBuilder.create(user.getAvatar())
                            .addCircleCrop()
                            .setRandomPlaceholderColor(), mIVAvatar);
                    MedalUtils.bindMedal(mIVMedal, user.getMedalData());
                    mTVNickname.setText(user.getNickname());
                } else {
                    // Without an author only the medal is hidden; when there is an author,
                    // MedalUtils.bindMedal handles the medal view.
                    mIVMedal.setVisibility(View.GONE);
                }
            } else {
                CommentTextHelper.setCountText(mCTVCommentCount, 0L);
                CommentTextHelper.setCount(mCTVPraiseCount, 0L);
            }

            // The stars use the user score after StarRating.roundToHalfStar, while the text next
            // to them shows the unrounded score followed by 分.
            mStar.setUserStars(StarRating.roundToHalfStar(this.bean.getUserScore()));
            mTVScore.setText(this.bean.getUserScore() + "分");
            mScoreView.setScore(this.bean.getScore());

            // The bean's color string is parsed with 0xFF0F0F0F supplied as the default. The
            // result drives the cover type, the mask gradient and the blank panel.
            int color = ResourceUtils.parseColor(this.bean.getBgColor(), 0xFF0F0F0F);
            GameCover.GameCoverBuilder gameCoverBuilder = mGameCover.getBuilder();
            // The cover's builder is reused when it already has one, so the radius and the loader
            // are set only the first time this cover is bound.
            if (gameCoverBuilder == null) {
                gameCoverBuilder = GameCover.GameCoverBuilder.create()
                        .setRadius(cornerRadius)
                        .setImageLoader(imageLoader);
            }

            gameCoverBuilder.setSecondaryUrl(this.bean.getCover())
                    .setPrimaryUrl(this.bean.getIcon())
                    .setType(color);
            // The updated builder is handed back to the cover on every bind, whether it is new or
            // reused.
            mGameCover.setBuilder(gameCoverBuilder);
            // rebuild the mask and blank backgrounds only when the color changes
            if (boundColor != color) {
                GradientDrawable shape = new GradientDrawable();
                // The mask fades from alpha 0 at the top, through alpha 170 in the middle, to the
                // solid color at the bottom.
                shape.setColors(gradientColors(color));
                shape.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                mVMasker.setBackground(shape);

                PaintDrawable drawable = new PaintDrawable(color);
                // Eight radii given as x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two bottom corners are rounded.
                drawable.setCornerRadii(new float[]{
                        0, 0,
                        0, 0,
                        cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius,
                });
                mVBlank.setBackground(drawable);
                boundColor = color;
            }
        }

        /**
         * Builds three gradient stops from one color: ColorUtils.withAlpha with alpha 0, then with
         * alpha 170, then the color as given.
         */
        private int[] gradientColors(int color) {
            return new int[]{
                    ColorUtils.withAlpha(color, 0),
                    ColorUtils.withAlpha(color, 170),
                    color
            };
        }

        /**
         * Overridden by the video holder, which prefers the video's own cover.
         */
        protected String getCoverUrl() {
            return bean.getCover();
        }

        @OnClick({R.id.gc_game_comment_cover_region, R.id.include_game_comment_blank})
        void onBlackClick() {
            if (callback != null) {
                callback.onBlack(getAdapterPosition(), bean);
            }
        }

        @OnClick(R.id.v_game_comment_more_opt)
        void onMoreOptClick() {
            if (callback != null) {
                callback.onMoreOpt(getAdapterPosition(), bean);
            }
        }

        public static int getLayoutRes() {
            return R.layout.layout_game_comment_card;
        }
    }

    /**
     * Every method gets the adapter position read at tap time and the bean last bound to that
     * holder.
     */
    public interface GameCommentCallback {
        void onMoreOpt(int position, GameCommentListResult.GameBean bean);
        void onBlack(int position, GameCommentListResult.GameBean bean);
        void onClick(int position, GameCommentListResult.GameBean bean);
    }
}
