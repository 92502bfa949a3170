/*
 * Shows one game card in the user-comment list. It has the game icon over a blurred copy used as
 * background, the user score as stars and text, the comment title, its like count, and its
 * author's avatar, nickname and medal. bindData takes the game from data and a CommentGameCallback
 * from extra. Taps on the card, the like text and the author block are reported to that callback
 * with the bound position. The icon and background loads are skipped when the view already shows
 * the same icon URL.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingLayout;

public class RecUserCommentGameVH extends ListItemViewHolder {

    private GameCommentListResult.GameBean gameBean;

    @BindView(R.id.iv_rec_user_comment_item_game_icon)
    ImageView mIVGameIcon;
    @BindView(R.id.tv_rec_user_comment_item_title)
    TextView mTVTitle;
    @BindView(R.id.rl_rec_user_comment_item_stars)
    RatingLayout mRatingLayout;
    @BindView(R.id.tv_rec_user_comment_item_score)
    TextView mTVScore;
    @BindView(R.id.tv_rec_user_comment_item_dec)
    TextView mTVDec;
    @BindView(R.id.iv_rec_user_comment_item_avatar)
    ImageView mRIVAvatar;
    @BindView(R.id.tv_rec_user_comment_item_nickname)
    TextView mTVNickname;
    @BindView(R.id.tv_rec_user_comment_item_praise)
    TextView mTVPraise;
    @BindView(R.id.iv_rec_user_comment_item_medal)
    ImageView mIVMedal;
    @BindView(R.id.iv_qmui_rec_user_comment_item_bg)
    ImageView mIVBg;


    private CommentGameCallback callback;
    private ImageLoader imageLoader;
    private int iconSize;
    private int cornerRadius;

    public RecUserCommentGameVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
        iconSize = ResourceUtils.getDimensionPixelSize(R.dimen.size_rec_user_comment_item_game_icon);
        cornerRadius = ScreenUtils.dp2px(4.0F);
        // Registered once. The lambda reads callback and gameBean when tapped, so it reports
        // whatever the latest bindData stored.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        if (callback != null) {
            callback.onItemClick(position, gameBean);
        }
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        // extra must be a CommentGameCallback and data a GameCommentListResult.GameBean, or the
        // casts throw ClassCastException.
        callback = (CommentGameCallback) extra;
        gameBean = (GameCommentListResult.GameBean) data;

        mTVTitle.setText(gameBean.getName());
        // The stars use the value returned by StarRating.roundToHalfStar, while the text beside
        // them shows the raw score.
        mRatingLayout.setUserStars(StarRating.roundToHalfStar(gameBean.getUserScore()));
        mTVScore.setText("" + gameBean.getUserScore());

        GameCommentListResult.UgcBean ugc = gameBean.getUgc();
        if (ugc != null) {
            // A positive count is shown as a number, so 12 shows "12". Zero or less shows the 点赞
            // text instead.
            if (ugc.getLikeCount() > 0) {
                mTVPraise.setText("" + ugc.getLikeCount());
            } else {
                mTVPraise.setText("点赞");
            }

            mTVDec.setText(ugc.getTitle());
            SimpleUserData author = ugc.getAuthor();
            if (author != null) {
                if (!StringUtil.isEmpty(author.getAvatar())) {
                    imageLoader.load(ImageRequest.ImageBuilder.create(author.getAvatar())
                            .asCircle()
                            .setPlaceholder(0), mRIVAvatar);
                }

                mTVNickname.setText(StringUtil.ellipsize(author.getNickname(), 6));
                MedalUtils.showMedal(mIVMedal, author.getMedalData());
            }
        }

        // The last loaded icon URL is kept as a view tag. Rebinding the same game, as when the
        // list redraws, skips both image requests. A first or different URL is stored and both
        // images are loaded.
        String currentUrl = (String) mIVGameIcon.getTag(R.integer.tag_img);
        if (currentUrl == null || !currentUrl.equals(gameBean.getIcon())) {
            mIVGameIcon.setTag(R.integer.tag_img, gameBean.getIcon());

            // The same icon URL feeds two loads: a 44dp icon, and a blurred, center-cropped copy
            // with 6dp rounded corners used as the card background.
            imageLoader.load(ImageRequest.ImageBuilder.create(gameBean.getIcon())
                            .setSize(ScreenUtils.dp2px(44.0F))
                            .setPlaceholder(0),
                    mIVGameIcon);
            //背景
            imageLoader.load(ImageRequest.ImageBuilder.create(gameBean.getIcon())
                            .setBlur()
                            .addRoundedCorners(ScreenUtils.dp2px(6.0F))
                            .setCenterCrop(),
                    mIVBg);
        }
    }

    @OnClick(R.id.tv_rec_user_comment_item_praise)
    void onPraiseClick() {
        if (callback != null) {
            callback.onPraiseClick(position, gameBean);
        }
    }


    /**
     * A tap on the author block is reported only when the comment and its author both exist, and
     * it passes the author's id.
     */
    @OnClick(R.id.ly_rec_user_comment_item_author)
    void onAuthorClick() {
        if (callback != null) {
            if (gameBean.getUgc() != null && gameBean.getUgc().getAuthor() != null)
                callback.onAuthorClick(position, gameBean.getUgc().getAuthor().getId());
        }
    }


    public static int getLayoutId() {
        return R.layout.layout_rec_user_comment;
    }

    /**
     * Implemented by the enclosing list to receive taps from this card. Each method gets the card
     * position, so the caller can tell which game was tapped.
     */
    public interface CommentGameCallback {
        public void onPraiseClick(int position, GameCommentListResult.GameBean bean);

        public void onAuthorClick(int position, long id);

        public void onItemClick(int positin, GameCommentListResult.GameBean bean);
    }
}
