/*
 * Binds one game comment into a list row: author details, score, text and up to two images, like
 * and reply counts, and up to two reply previews. bindData stores the comment and its
 * CommentActionListener, which the click handlers use later. Liking is toggled locally first, and
 * the new state is then sent through onLikeToggle. Avatar, nickname, reply and whole-item clicks
 * only pass ids to the listener.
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
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.ReplyResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingView;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class CommentVH extends ListItemViewHolder{

    private ImageLoader imageLoader;
    /**
     * Set in bindData. Every click handler dereferences it, so clicks assume the holder has been
     * bound.
     */
    private CommentData comment;
    private CommentActionListener listener;
    private FragmentActivity activity;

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

    @BindView(R.id.user_grade_stars)
    RatingView mUserGradeStars;

    @BindView(R.id.recommend_tip)
    TextView mRecommendTip;

    @BindView(R.id.comment_time)
    TextView mCommentTime;
    @BindView(R.id.comment_writer)
    TextView mCommentWriter;

    @BindView(R.id.content)
    ReadMoreTextView mContent;

    @BindView(R.id.comment_image_container)
    LinearLayout mCommentImageContainer;
    @BindView(R.id.comment_image1)
    ImageView mCommentImage1;
    @BindView(R.id.comment_image2)
    ImageView mCommentImage2;

    @BindView(R.id.comment_replay)
    CompatTextView mCommentReplay;

    @BindView(R.id.comment_like)
    CompatTextView mCommentLike;

    @BindView(R.id.comment_replay_container)
    LinearLayout mCommentReplayContainer;
    @BindView(R.id.comment_replay1)
    TextView mCommentReplay1;
    @BindView(R.id.replay_divider1)
    View mReplayDivider1;
    @BindView(R.id.comment_replay2)
    TextView mCommentReplay2;
    @BindView(R.id.replay_divider2)
    View mReplayDivider2;
    @BindView(R.id.comment_replay_more)
    TextView mCommentReplayMore;

    @BindView(R.id.comment_divider)
    View mCommentDivider;

    public CommentVH(View itemView, ImageLoader imageLoader, FragmentActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        this.activity = activity;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment.getId());
                }
            }
        });
    }

    @OnClick(value = {R.id.user_avatar, R.id.user_nickname})
    void onClickUserInfo() {
        if (listener != null) {
            listener.onUserClick(comment.getUser().getId());
        }
    }

    @OnClick(value = {R.id.comment_replay})
    void onClickCommentReply() {
        if (listener != null) {
            listener.onReplyClick(comment.getId());
        }
    }

    /**
     * Toggles the like optimistically, only for logged-in users. For example, isLike 0 and count 3
     * become isLike 1, count 4 and text "4". Unliking at count 1 gives 0, and the text is cleared.
     */
    @OnClick(value = {R.id.comment_like})
    void onCLickLike(View v) {
        LoginGuard.of(activity).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                // isLiked holds the state after the toggle, not before, and that state is what the
                // listener receives.
                boolean isLiked = !(comment.getIsLike() == 1);

                if (isLiked) {
                    comment.setIsLike(1);
                    comment.setLikeCount(comment.getLikeCount() + 1);
                    mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
                } else {
                    comment.setIsLike(0);
                    comment.setLikeCount(comment.getLikeCount() - 1);
                    mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
                }
                if (comment.getLikeCount() > 0) {
                    mCommentLike.setText(comment.getLikeCount() + "");
                } else {
                    mCommentLike.setText("");
                }
                if (listener != null) {
                    listener.onLikeToggle(comment.getId(), isLiked);
                }
            }
        });
    }

    /**
     * extra must be null or a CommentActionListener, or the cast throws. Each view's visibility is
     * set in both branches, so a reused holder shows nothing left over from the previous comment.
     */
    @Override
    public void bindData(int position, Object data, Object extra) {
        this.comment = (CommentData) data;
        this.listener = (CommentActionListener) extra;

        // top icon
        if (comment.getIsTop() == 1) {
            mTopIcon.setVisibility(View.VISIBLE);
        } else {
            mTopIcon.setVisibility(View.GONE);
        }
        // user avatar, user nickname, gender
        SimpleUserData user = comment.getUser();
        imageLoader.load(ImageBuilder.create(user.getAvatar()).addCircleCrop()
                .setPlaceholderRes(R.drawable.ic_mine_avatar), mUserAvatar);

        // Gender value 1 uses the male label drawable and 2 the female one. Any other value makes
        // the icon INVISIBLE, so it keeps its space.
        if (user.getGender() == 1) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_male);
        } else if (user.getGender() == 2){
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            mUserGender.setVisibility(View.INVISIBLE);
        }
        mUserNickname.setText(user.getNickname());

        MedalUtils.bindMedal(mUserMedal, user.getMedalData());
        // user grade stars
        mUserGradeStars.setScore(comment.getScore());
        // recommend tip
        if (comment.getRecommend() == 1) {
            mRecommendTip.setVisibility(View.VISIBLE);
        } else {
            mRecommendTip.setVisibility(View.GONE);
        }
        // comment time
        mCommentTime.setText(comment.getTime());

        // brand copywrite
        String copywriter = comment.getBrandCopywriter();
        if (StringUtil.isNotEmpty(copywriter)) {
            mCommentWriter.setText(" · " + copywriter);
            mCommentWriter.setVisibility(View.VISIBLE);
        } else {
            mCommentWriter.setVisibility(View.GONE);
        }
        // comment content and images
        String commentContent = comment.getContent();
        // With empty content the text and image views are hidden.
        if (StringUtil.isNotEmpty(commentContent)) {
            String content = ContentFormatter.extractText(commentContent);
            String[] images = ContentFormatter.extractImages(commentContent);

            if (StringUtil.isEmpty(content)) {
                mContent.setVisibility(View.GONE);
            } else {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(HtmlUtil.fromHtml(content));
            }

            if (CollectionUtils.isEmpty(images)) {
                mCommentImageContainer.setVisibility(View.GONE);
            } else {
                mCommentImageContainer.setVisibility(View.VISIBLE);
                String firstImageUrl = CollectionUtils.getItem(images, 0);
                // A missing or empty URL makes that slot INVISIBLE rather than GONE, so a single
                // image keeps its position and size.
                if (StringUtil.isEmpty(firstImageUrl)) {
                    mCommentImage1.setVisibility(View.INVISIBLE);
                } else {
                    mCommentImage1.setVisibility(View.VISIBLE);
                    imageLoader.load(ImageBuilder.create(firstImageUrl).setRandomPlaceholderColor(), mCommentImage1);
                }

                String secondImageUrl = CollectionUtils.getItem(images, 1);
                if (StringUtil.isEmpty(secondImageUrl)) {
                    mCommentImage2.setVisibility(View.INVISIBLE);
                } else {
                    mCommentImage2.setVisibility(View.VISIBLE);
                    imageLoader.load(ImageBuilder.create(secondImageUrl).setRandomPlaceholderColor(), mCommentImage2);
                }
            }
        } else {
            mContent.setVisibility(View.GONE);
            mCommentImageContainer.setVisibility(View.GONE);
        }
        // comment like and replay count
        boolean isLiked = comment.getIsLike() == 1;
        if (isLiked) {
            mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
        } else {
            mCommentLike.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
        }
        if (comment.getLikeCount() > 0) {
            mCommentLike.setText(comment.getLikeCount() + "");
        } else {
            mCommentLike.setText("");
        }

        if (comment.getReplyCount() > 0){
            mCommentReplay.setText(comment.getReplyCount() + "");
        } else {
            mCommentReplay.setText("");
        }

        // Up to two replies are previewed from replyComments. The second divider and the "more"
        // line appear only when the count exceeds 2, showing the count minus 2. For example, 5
        // replies show 3 more.
        long replyCount = comment.getReplyCount();
        if (replyCount == 0) {
            mCommentReplayContainer.setVisibility(View.GONE);
        } else {
            mCommentReplayContainer.setVisibility(View.VISIBLE);
            ReplyResult[] replies = comment.getReplyComments();
            ReplyResult rp1 = CollectionUtils.getItem(replies, 0);
            if (rp1 == null) {
                mCommentReplay1.setVisibility(View.GONE);
            } else {
                HtmlUtil.setHtmlText(mCommentReplay1, buildReplyText(rp1.getUser().getNickname(), rp1.getReplyUser(), rp1.getContent()));
                mCommentReplay1.setVisibility(View.VISIBLE);
            }

            ReplyResult rp2 = CollectionUtils.getItem(replies, 1);
            if (rp2 == null) {
                // The first divider goes with the second reply, separating it from the first, so
                // it hides when that reply is absent.
                mReplayDivider1.setVisibility(View.GONE);
                mCommentReplay2.setVisibility(View.GONE);
            } else {
                HtmlUtil.setHtmlText(mCommentReplay2, buildReplyText(rp2.getUser().getNickname(), rp2.getReplyUser(), rp2.getContent()));
                mReplayDivider1.setVisibility(View.VISIBLE);
                mCommentReplay2.setVisibility(View.VISIBLE);
            }

            if (replyCount > 2) {
                mCommentReplayMore.setText(String.format("还有%s条回复", comment.getReplyCount() - 2));
                mReplayDivider2.setVisibility(View.VISIBLE);
                mCommentReplayMore.setVisibility(View.VISIBLE);
            } else {
                mReplayDivider2.setVisibility(View.GONE);
                mCommentReplayMore.setVisibility(View.GONE);
            }
        }
    }

    private String buildReplyText(String replier, String repliedUser, String replyContent) {
        StringBuilder sb = new StringBuilder();
        sb.append("<strong>");
        sb.append(replier);
        sb.append("</strong>");
        if (StringUtil.isNotEmpty(repliedUser)) {
            sb.append("&nbsp;<font color='#7f7f7f'>回复</font>&nbsp;");
            sb.append("<strong>@");
            sb.append(repliedUser);
            sb.append("</strong>");
        }
        sb.append("&nbsp;:&nbsp;");
        sb.append(replyContent);

        return sb.toString();
    }

    public interface CommentActionListener {
        void onUserClick(long userId);
        void onLikeToggle(long commentId, boolean isLiked);
        void onReplyClick(long commentId);
        void onCommentClick(long commentId);
    }
}
