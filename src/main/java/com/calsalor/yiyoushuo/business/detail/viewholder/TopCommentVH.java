/*
 * Renders one comment row: the author's avatar, gender badge, nickname and medal, the star score,
 * top and recommend markers, the comment text and up to two images pulled from its content, the
 * time, an optional brand line, and like and reply counts. bindData stores the comment and
 * listener, and the row, user-area and reply clicks read them at tap time to send ids to the
 * CommentListener. The like button, wrapped in a LoginGuard call, flips the comment's like flag
 * and count in place, redraws the like view, then reports the new state.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingView;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

/**
 * 评论VH
 *
 */
public class TopCommentVH extends ListItemViewHolder {

    /**
     * Callbacks receive ids only; the holder keeps the comment itself.
     */
    public interface CommentListener {

        void onUserInfoClick(long userId);

        void onLikeChanged(long commentId, boolean isLike);

        void onReplyClick(long commentId);

        void onItemClick(long commentId);
    }

    /**
     * 推荐标签
     */
    @BindView(R.id.recommend_tip)
    TextView mRecommendTip;

    @BindView(R.id.top_icon)
    ImageView mTopIcon;

    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;

    @BindView(R.id.user_gender)
    ImageView mUserGender;

    @BindView(R.id.user_nickname)
    TextView mUserNickname;

    @BindView(R.id.user_medal)
    CompatTextView mUserMedal;

    /**
     * 用户评星
     */
    @BindView(R.id.user_grade_star)
    RatingView mUserGradeStars;

    /**
     * 评论文本内容
     */
    @BindView(R.id.content)
    ReadMoreTextView mContent;

    @BindView(R.id.comment_img_container)
    LinearLayout mCommentImageContainer;

    @BindView(R.id.comment_img_1)
    ImageView mCommentImage1;

    @BindView(R.id.comment_img_2)
    ImageView mCommentImage2;

    @BindView(R.id.comment_time)
    TextView mCommentTime;

    @BindView(R.id.comment_writer)
    TextView mCommentWriter;

    /**
     * 评论点赞
     */
    @BindView(R.id.comment_like)
    CompatTextView mCommentLike;

    /**
     * 评论回复
     */
    @BindView(R.id.comment_replay)
    CompatTextView mCommentReplay;

    @BindView(R.id.comment_replay_container)
    LinearLayout mCommentReplayContainer;

    @BindView(R.id.comment_replay_1)
    TextView mCommentReplay1;

    @BindView(R.id.comment_replay_2)
    TextView mCommentReplay2;

    @BindView(R.id.comment_replay_more)
    TextView mCommentReplayMore;

    @BindView(R.id.comment_divider)
    View mCommentDivider;

    private ImageLoader imageLoader;

    private CommentData comment;
    private CommentListener listener;
    /**
     * Used only to build the LoginGuard for the like button.
     */
    private FragmentActivity activity;

    public TopCommentVH(View itemView, ImageLoader imageLoader, FragmentActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        this.activity = activity;

        // Set once here; it reads the comment and listener fields when tapped, so it follows
        // whichever comment was bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(comment.getId());
            }
        });
    }

    @OnClick(R.id.comment_user_info_area)
    void onClickUserInfo() {
        if (listener != null) {
            // Sends the author's user id, not the comment id.
            listener.onUserInfoClick(comment.getUser().getId());
        }
    }

    @OnClick(R.id.comment_replay)
    void onClickCommentReplay() {
        if (listener != null) {
            listener.onReplyClick(comment.getId());
        }
    }

    @OnClick(R.id.comment_like)
    void onCLickLike(View like) {
        // The toggle lives in the Runnable given to the LoginGuard for this holder's activity.
        LoginGuard.of(activity).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                // Any flag other than 1 counts as not liked, so a tap sets it. Example: flag 0
                // with 4 likes becomes 1 with 5 and shows "5"; flag 1 with 1 like becomes 0 with 0
                // and shows an empty label.
                boolean isLike = comment.getIsLike() != 1;
                if (isLike) {
                    comment.setIsLike(1);
                    comment.setLikeCount(comment.getLikeCount() + 1);
                    mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
                } else {
                    comment.setIsLike(0);
                    comment.setLikeCount(comment.getLikeCount() - 1);
                    mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
                }
                if (comment.getLikeCount() > 0) {
                    mCommentLike.setText("" + comment.getLikeCount());
                } else {
                    mCommentLike.setText("");
                }

                // Reported after the local model and view change, with the new state; the comment
                // object is changed in place, so a later rebind shows the same state.
                if (listener != null) {
                    listener.onLikeChanged(comment.getId(), isLike);
                }
            }
        });
    }

    @Override
    public void bindData(int position, Object data, Object listener) {
        comment = (CommentData) data;
        this.listener = (CommentListener) listener;

        SimpleUserData user = comment.getUser();
        // The avatar is cropped to a circle, with the default avatar as placeholder.
        imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).addCircleCrop().setPlaceholderRes(R.drawable.ic_mine_avatar), mUserAvatar);
        // The top and recommend markers use GONE, so they take no space when their flag is not 1.
        if (comment.getIsTop() == 1) {
            mTopIcon.setVisibility(View.VISIBLE);
        } else {
            mTopIcon.setVisibility(View.GONE);
        }

        // Gender 1 and 2 pick the male and female badges; other values use INVISIBLE rather than
        // GONE, so the badge keeps its space in the layout.
        if (user.getGender() == 1) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_male);
        } else if (user.getGender() == 2) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            mUserGender.setVisibility(View.INVISIBLE);
        }
        mUserNickname.setText(user.getNickname());
        MedalUtils.bindMedal(mUserMedal, user.getMedalData());
        mUserGradeStars.setScore(comment.getScore());

        if (comment.getRecommend() == 1) {
            mRecommendTip.setVisibility(View.VISIBLE);
        } else {
            mRecommendTip.setVisibility(View.GONE);
        }
        mCommentTime.setText(comment.getTime());

        String brandCopywriter = comment.getBrandCopywriter();
        if (StringUtil.isNotEmpty(brandCopywriter)) {
            // The brand text is shown after a " · " separator; an empty brand hides the line.
            mCommentWriter.setText(" · " + brandCopywriter);
            mCommentWriter.setVisibility(View.VISIBLE);
        } else {
            mCommentWriter.setVisibility(View.GONE);
        }

        // The raw content is parsed twice: once for its plain text, rendered as HTML below, and
        // once for the image URLs.
        String content = comment.getContent();
        String strippedContent = ContentFormatter.extractText(content);
        String[] images = ContentFormatter.extractImages(content);

        if (StringUtil.isEmpty(strippedContent)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(HtmlUtil.fromHtml(strippedContent));
        }

        // Only the first two image URLs are shown; a third or later one is ignored.
        if (CollectionUtils.isEmpty(images)) {
            mCommentImageContainer.setVisibility(View.GONE);
        } else {
            mCommentImageContainer.setVisibility(View.VISIBLE);

            String url1 = CollectionUtils.getItem(images, 0);
            // An empty URL leaves the slot INVISIBLE so it still takes its space; with one image,
            // the first slot shows it and the second stays a blank slot.
            if (StringUtil.isEmpty(url1)) {
                mCommentImage1.setVisibility(View.INVISIBLE);
            } else {
                mCommentImage1.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder
                        .create(url1)
                        .setRandomPlaceholderColor(), mCommentImage1);
            }

            String url2 = CollectionUtils.getItem(images, 1);
            if (StringUtil.isEmpty(url2)) {
                mCommentImage2.setVisibility(View.INVISIBLE);
            } else {
                mCommentImage2.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder
                        .create(url2)
                        .setRandomPlaceholderColor(), mCommentImage2);
            }
        }

        // Zero or fewer likes shows an empty label rather than "0"; the like toggle uses the same
        // rule.
        if (comment.getLikeCount() > 0) {
            mCommentLike.setText("" + comment.getLikeCount());
        } else {
            mCommentLike.setText("");
        }
        if (comment.getIsLike() == 1) {
            mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
        } else {
            mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
        }
        // The reply count uses the same blank-for-zero rule.
        if (comment.getReplyCount() > 0) {
            mCommentReplay.setText("" + comment.getReplyCount());
        } else {
            mCommentReplay.setText("");
        }
        // Reply previews are always hidden here; this holder never fills the reply text views.
        mCommentReplayContainer.setVisibility(View.GONE);

    }
}
