/*
 * Binds one recommended-game card: name and icon, title and author from the game's ugc, a
 * half-star rating, and a cover tinted by the game's background color. bindData stores the
 * position, game and listener, and the card, title, author and more-button taps pass them back
 * through OnGameActionListener. Each holder creates its more button once and keeps it. The
 * gradient mask and blank-area background are only rebuilt when the bound color differs from the
 * previous bind.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ColorUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

public class UserRecGameVH extends ListItemViewHolder {

    @BindView(R.id.ly_user_rec_game_root)
    LinearLayout mLyRoot;
    @BindView(R.id.tv_info_flow_card_author_medal)
    ImageView mIVMedal;
    @BindView(R.id.riv_info_flow_card_author_avatar)
    ImageView mRIVAuthorAvatar;
    @BindView(R.id.tv_info_flow_card_author_name)
    TextView mTVAuthorInfo;
    @BindView(R.id.rl_user_rec_game_stars)
    RatingLayout mRatingLayout;
    @BindView(R.id.riv_icon_info_flow_card)
    ImageView mRIVGameIcon;
    @BindView(R.id.tv_name_info_flow_game_item_card)
    TextView mTVGameName;
    @BindView(R.id.tv_from_info_flow_game_item_card)
    TextView mTVFrom;
    @BindView(R.id.gc_thumb_container_info_flow_card)
    GameCover mGameCover;
    @BindView(R.id.v_gradient_mask_info_flow)
    View mVGrandientMask;
    @BindView(R.id.tv_title_info_flow_card)
    TextView mTVTitle;
    @BindView(R.id.ly_author_info_flow_card)
    LinearLayout mLyAuthorModule;
    @BindView(R.id.id_score_info_flow_game_item_card)
    ScoreView mScoreView;
    @BindView(R.id.fr_blank_info_flow_card_container)
    FrameLayout mFlBlank;

    /**
     * Replaced on every bind from the item's extra; taps before the first bind do nothing.
     */
    private OnGameActionListener listener;
    private ImageView moreButton;
    protected GameCommentListResult.GameBean game;
    protected int offset = 0;
    /**
     * Color behind the current mask and blank background; because it starts at 0, the first bind
     * with any nonzero color builds them.
     */
    protected int lastBgColor = 0;
    protected ImageLoader imageLoader;
    protected int position;
    private int cornerRadius;
    private int largeCornerRadius;

    public UserRecGameVH(View itemView, ImageLoader imageLoader, LinearLayout.LayoutParams layoutParams) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mScoreView.setVisibility(View.GONE);
        this.imageLoader = imageLoader;
        cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen._4dp);
        largeCornerRadius = itemView.getResources().getDimensionPixelSize(R.dimen.radius_30px);
        if (layoutParams != null) {
            mLyRoot.setLayoutParams(layoutParams);
        }

        // A tap anywhere on the card that no child handles reports onGameClick.
        itemView.setOnClickListener(view -> onCardClick(view));
    }

    private void onCardClick(View view) {
        if (listener != null) {
            listener.onGameClick(position, game);
        }
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        // data must be a GameBean and extra the listener; the fragment's adapter supplies both in
        // each ListItem.
        game = (GameCommentListResult.GameBean) data;
        listener = (OnGameActionListener) extra;

        mTVGameName.setText(game.getName());

        // The icon is cropped to a 44 dp circle with placeholder color 0, which is transparent.
        imageLoader.load(ImageBuilder.create(game.getIcon())
                .addCircle(ScreenUtils.dp2px(44.0F))
                .setPlaceholderColor(0), mRIVGameIcon);

        // Without a ugc, title, author and medal are cleared so the previous bound row does not show.
        if (game.getUgc() != null) {
            SimpleUserData author = game.getUgc().getAuthor();
            mTVTitle.setText(game.getUgc().getTitle());
            if (author != null) {
                mTVAuthorInfo.setText(author.getNickname());

                imageLoader.load(ImageBuilder.create(author.getAvatar())
                        .addCircleCrop()
                        .setRandomPlaceholderColor(), mRIVAuthorAvatar);

                MedalUtils.show(mIVMedal, author.getMedalData());

            } else {
                mIVMedal.setVisibility(View.GONE);
            }
        } else {
            mTVTitle.setText(null);
            mTVAuthorInfo.setText(null);
            mRIVAuthorAvatar.setImageDrawable(null);
            mIVMedal.setVisibility(View.GONE);
        }

        // The user score is rounded to the nearest half star before display.
        mRatingLayout.setUserStars(StarRating.roundToHalfStar(game.getUserScore()));

        // createMoreButton builds the view on its first call and returns the same instance on the
        // second, so these params belong to the view added to the cover; the null check keeps
        // rebinds from adding it again.
        if (moreButton == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.padding_top_right_more_opt_on_game_thumb);
            params.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.size_dot_more_opt_on_game_thumb);
            params.gravity = Gravity.RIGHT;
            createMoreButton().setLayoutParams(params);

            mGameCover.addView(createMoreButton());
        }

        // 0xFF0F0F0F, an opaque near-black, is the fallback handed to parseColor.
        int bgColor = ResourceUtils.parseColor(game.getBgColor(), 0xFF0F0F0F);
        boolean bgColorChanged = (lastBgColor != bgColor);

        GameCover.GameCoverBuilder builder = mGameCover.getBuilder();
        // The cover keeps its builder between binds, so the loader and radius are only set the
        // first time, while the URLs and color are updated on every bind.
        if (builder == null) {
            builder = GameCover.GameCoverBuilder.create()
                    .setImageLoader(imageLoader)
                    .setRadius(cornerRadius);
        }

        builder.setSecondaryUrl(getCoverUrl())
                .setPrimaryUrl(game.getIcon())
                .setType(bgColor);

        mGameCover.setBuilder(builder);

        // Skipped when the color matches the previous bind, so rows of the same color reuse the
        // existing drawables.
        if (bgColorChanged) {
            GradientDrawable grandientMask = new GradientDrawable();
            grandientMask.setColors(buildGradientColors(bgColor));
            grandientMask.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            mVGrandientMask.setBackground(grandientMask);

            PaintDrawable blankBg = new PaintDrawable(bgColor);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so the top edge stays square and only the bottom corners are rounded.
            blankBg.setCornerRadii(
                    new float[] {0, 0, 0, 0,
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius});

            mFlBlank.setBackground(blankBg);
            lastBgColor = bgColor;
        }
    }

    /**
     * Secondary image of the cover; subclasses can override it to supply another URL.
     */
    protected String getCoverUrl() {
        return game.getCover();
    }

    private View createMoreButton() {
        if (moreButton == null) {
            moreButton = new ImageView(itemView.getContext());
            moreButton.setImageResource(R.drawable.ic_more_white);
            moreButton.setOnClickListener(view -> onMoreClick(view));
        }
        return moreButton;
    }

    private void onMoreClick(View view) {
        if (listener != null) {
            listener.onGameMore(position, game);
        }
    }

    @OnClick(R.id.tv_title_info_flow_card)
    void onContentClick() {
        if (listener != null) {
            listener.onGameCoverClick(position, game);
        }
    }

    // 作者区域点击事件
    @OnClick(R.id.ly_author_info_flow_card)
    void onAuthorClick() {
        if (listener != null) {
            listener.onGameAuthorClick(position, game);
        }
    }

    /**
     * Top-to-bottom fade: fully transparent, then alpha 170 of 255 (about two thirds), then the
     * color as given.
     */
    private int[] buildGradientColors(int color) {
        return new int[] {ColorUtils.withAlpha(color, 0), ColorUtils.withAlpha(color, 170), color};
    }

    /**
     * Layout the adapter inflates for type-1 rows.
     */
    public static int getLayoutRes() {
        return R.layout.layout_user_rec_game_card_vh;
    }

    /**
     * Callbacks for the four tap targets on a card; each one receives the position and game saved
     * at the most recent bind.
     */
    public interface OnGameActionListener {

        void onGameMore(int position, GameCommentListResult.GameBean game);

        void onGameClick(int position, GameCommentListResult.GameBean game);

        void onGameCoverClick(int position, GameCommentListResult.GameBean game);

        void onGameAuthorClick(int position, GameCommentListResult.GameBean game);
    }
}
