/*
 * Header row where the user sees the game's score and rates it with stars. The holder reads
 * everything it shows from the ScoreCallback passed as the bind's extra argument: the game score,
 * the user's own score and the avatar URL. It reports star taps and header taps back through that
 * same callback. The click listeners are created in the constructor but read the callback field
 * only when fired, so a bind must happen before any tap.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingLayout;

public class UserScoreHeaderVH extends ListItemViewHolder {
    ImageLoader imageLoader;
    @BindView(R.id.game_score)
    TextView mGameScore;
    @BindView(R.id.score_desc)
    TextView mScoreDesc;
    @BindView(R.id.post_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.my_star_grade)
    RatingLayout mStarGrade;
    /**
     * Set on every bind; the listeners built in the constructor read it each time they fire.
     */
    ScoreCallback callback;
    RatingLayout.StarClickListener starClickListener;

    public interface ScoreCallback {

        /**
         * 当用户评分改变的时候调用
         */
        void onScoreChanged(int score);

        /**
         * 用户点击头部的时候调用
         */
        void onHeaderClick();

        float getScore();

        String getAvatarUrl();

        /**
         * The bind treats -1 as "not rated yet".
         */
        float getUserScore();

    }

    public UserScoreHeaderVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onHeaderClick();
            }
        });
        // Built once and attached to the rating view only while the user has not rated.
        starClickListener = new RatingLayout.StarClickListener() {
            @Override
            public void onStarClick(float stars) {
                // The cast truncates, so a half-star tap of 3.5 reports a score of 3.
                callback.onScoreChanged((int) stars);
            }
        };

    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        callback = (ScoreCallback) extra;
        // The extra must be a non-null ScoreCallback, since it is read right away.
        float gameScore = callback.getScore();
        float userScore = callback.getUserScore();
        // With no rating yet, the game score and a prompt are shown, the stars are cleared and
        // taps are enabled; otherwise the user's own score is shown, the stars are filled and taps
        // are disabled.
        if (userScore == -1) {
            // Concatenating with an empty string prints the float as it is, so 8 shows as "8.0".
            mGameScore.setText(gameScore + "");
            mScoreDesc.setText("快来评分吧");
            mStarGrade.setUserStars(0);
            mStarGrade.setStarClickListener(starClickListener);
        } else {
            mGameScore.setText(userScore + "");
            mScoreDesc.setText("您已评分");
            mStarGrade.setStarClickListener(null);
            // Rounds the user's score to the nearest half star before drawing it, so a partial
            // score displays as whole and half stars.
            mStarGrade.setUserStars(StarRating.roundToHalfStar(userScore));
        }

        // A URL loads with a bordered placeholder; with no URL, the same drawable is loaded
        // directly as the avatar.
        if (StringUtil.isNotEmpty(callback.getAvatarUrl())) {
            imageLoader.load(ImageBuilder.create(callback.getAvatarUrl())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mUserAvatar);
        } else {
            imageLoader.load(ObjectImageBuilder.create(R.drawable.ic_mine_avatar)
                    .addAvatarBorder(), mUserAvatar);
        }
    }
}
