/*
 * Binds one feed game to a card. bindData stores the game and listener, then sets the icon, name,
 * score and recommendation text. It then shows either a post header or a plain header. The post
 * header is used for type 1 or 2 with ugc data and shows a source label, the post title and its
 * author; the plain header shows the game's slogan. The title hides itself when empty, and a blank
 * spacer takes its place. bindMedia then shows either the inline video player with a gradient mask
 * or the static GameCover. Click handlers are set once and read the current game and position.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

/**
 * 推荐游戏卡片: one game of the home feed with its cover (or video), icon, score, recommendation
 * text and, for a post (type 1) or a guide (type 2), the post's title and author.
 */
public class RecGameCardVH extends ListItemViewHolder {

    View mCardHeaderGap;
    View mCardSemHeader;
    GameCover mGameCover;
    ImageView mRIVGameIcon;
    TextView mTVGameName;
    TextView mTVFrom;
    ScoreView mScoreView;
    TextView mTVRecWord;
    TextView mTVTitle;
    LinearLayout mLyAuthorModule;
    ImageView mRIVAuthorAvatar;
    TextView mTVAuthorName;
    ImageView mIvAuthorMedal;
    TextView mTVAuthorTag;
    View mVGradientMask;
    View mFlBlank;
    View mVDivide;
    YYSLazyFlowPlayer mJZPlayer;

    private RecGameResult.GamesBean game;
    private GameCardListener listener;
    /**
     * One loader per holder, taken from the item view's context and used for the icon, avatar and
     * covers.
     */
    private ImageLoader imageLoader;

    public RecGameCardVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        imageLoader = ImageLoader.with(itemView.getContext());
        // Cover taps go to onCoverClick; a tap anywhere else on the card goes to onItemClick
        // through onContentClick.
        mGameCover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCoverClick(position, game);
            }
        });
        itemView.setOnClickListener(v -> onContentClick());
        // The more button is looked up by id and may be missing from the layout; in that case no
        // handler is set.
        View more = itemView.findViewById(R.id.iv_more_info_flow_card);
        if (more != null) {
            more.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMoreClick(position, game);
                }
            });
        }
    }

    public static int getLayoutId() {
        return R.layout.item_info_flow_game_card;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        game = (RecGameResult.GamesBean) data;
        listener = (GameCardListener) extra;
        // Null when the layout has no gap view.
        if (mCardHeaderGap != null) {
            // The first card sits right under the banner, so only later cards get the gap.
            mCardHeaderGap.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        imageLoader.load(ImageBuilder.create(game.getIcon()).addRoundedCorners(ScreenUtils.dp2px(8f)), mRIVGameIcon);
        mTVGameName.setText(game.getName());
        mScoreView.setScore(game.getScore());
        mTVRecWord.setText(game.getRecommendText());

        GameCommentListResult.UgcBean ugc = game.getUgc();
        // Both a post type and ugc data are needed; a type 1 game without ugc falls back to the
        // plain header with the slogan.
        if ((game.getType() == 1 || game.getType() == 2) && ugc != null) {
            mTVFrom.setVisibility(View.VISIBLE);
            mTVFrom.setText(game.getType() == 1 ? "来自圈子" : "来自攻略");
            mTVTitle.setText(ugc.getTitle());
            // bindAuthor hides the author block itself when the ugc has no author.
            bindAuthor(ugc.getAuthor());
        } else {
            mTVFrom.setVisibility(View.GONE);
            mTVTitle.setText(game.getSlogan());
            // Hidden explicitly so that a recycled card which showed an author does not keep it.
            mLyAuthorModule.setVisibility(View.GONE);
        }
        // Visibility follows the text just set, so an empty ugc title or an empty slogan hides the
        // title either way.
        mTVTitle.setVisibility(StringUtil.isEmpty(mTVTitle.getText().toString()) ? View.GONE : View.VISIBLE);
        // Exactly one of the title and the blank spacer is visible.
        mFlBlank.setVisibility(mTVTitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        bindMedia();
    }

    private void bindAuthor(SimpleUserData author) {
        if (author == null) {
            mLyAuthorModule.setVisibility(View.GONE);
            return;
        }
        mLyAuthorModule.setVisibility(View.VISIBLE);
        // The avatar is cropped to a circle.
        imageLoader.load(ImageBuilder.create(author.getAvatar()).addCircleCrop(), mRIVAuthorAvatar);
        mTVAuthorName.setText(author.getNickname());
        MedalUtils.showMedal(mIvAuthorMedal, author.getMedalData());
        // Only reached for types 1 and 2, so any type other than 1 here is 2.
        mTVAuthorTag.setText(game.getType() == 1 ? "发布了帖子" : "发布了攻略");
    }

    private void bindMedia() {
        // A video counts only if it has a non-empty URL; a video with only a cover is treated as
        // no video.
        boolean hasVideo = game.getVideo() != null && StringUtil.isNotEmpty(game.getVideo().getUrl());
        if (hasVideo && isVideoEnabled()) {
            mJZPlayer.setVisibility(View.VISIBLE);
            mVGradientMask.setVisibility(View.VISIBLE);
            // Uses the video's own cover, falling back to the game's cover when the video has
            // none.
            String cover = StringUtil.isNotEmpty(game.getVideo().getCover()) ? game.getVideo().getCover() : game.getCover();
            // The player gets the game id, the URL, and a renderer that loads the same cover into
            // the player's cover view; the placeholder is loaded right away as well.
            mJZPlayer.setExtraParam(game.getId())
                    .setDataSource(game.getVideo().getUrl(), 1, "")
                    .setCoverRenderer(view -> imageLoader.load(ImageBuilder.create(cover), view));
            imageLoader.load(ImageBuilder.create(cover), mJZPlayer.getCoverPlaceHolder());
            mGameCover.setVisibility(View.GONE);
        } else {
            mJZPlayer.setVisibility(View.GONE);
            mVGradientMask.setVisibility(View.GONE);
            mGameCover.setVisibility(View.VISIBLE);
            // Static path: the game cover first, then the video's cover when a video exists,
            // otherwise null. GameCover gets it as the secondary URL, with the icon as the primary
            // URL.
            String cover = StringUtil.isNotEmpty(game.getCover()) ? game.getCover()
                    : (hasVideo ? game.getVideo().getCover() : null);
            mGameCover.setBuilder(GameCover.GameCoverBuilder.create()
                    .setImageLoader(imageLoader)
                    .setSecondaryUrl(cover)
                    .setPrimaryUrl(game.getIcon()));
        }
    }

    /**
     * Whether this card may play its video inline; the simple card turns it off.
     */
    protected boolean isVideoEnabled() {
        // When this returns false, bindMedia takes the static cover path even for games that have
        // a video.
        return true;
    }

    void onContentClick() {
        if (listener != null) {
            listener.onItemClick(position, game);
        }
    }

    void onAuthorClick() {
        if (listener != null) {
            listener.onAuthorClick(position, game);
        }
    }

    /**
     * Receives the clicks of one feed card with its position in the feed.
     */
    public interface GameCardListener {
        void onCoverClick(int index, RecGameResult.GamesBean game);

        void onItemClick(int index, RecGameResult.GamesBean game);

        void onMoreClick(int index, RecGameResult.GamesBean game);

        void onAuthorClick(int index, RecGameResult.GamesBean game);

        void onVideoEvent(int index, RecGameResult.GamesBean game, int action);
    }

    /**
     * Listener for ad cards: every click of an ad opens it through onAdClick.
     */
    public abstract static class DefaultGameCardListener implements GameCardListener {

        /**
         * Receives the cover and content taps of an ad card; implementations decide what opening
         * the ad means.
         */
        public abstract void onAdClick(int index, RecGameResult.GamesBean game);

        @Override
        public void onCoverClick(int index, RecGameResult.GamesBean game) {
            onAdClick(index, game);
        }

        @Override
        public void onItemClick(int index, RecGameResult.GamesBean game) {
            onAdClick(index, game);
        }

        /**
         * More, author and video events are ignored for ad cards.
         */
        @Override
        public void onMoreClick(int index, RecGameResult.GamesBean game) {
        }

        @Override
        public void onAuthorClick(int index, RecGameResult.GamesBean game) {
        }

        @Override
        public void onVideoEvent(int index, RecGameResult.GamesBean game, int action) {
        }
    }
}
