/*
 * Renders one row of a user-recommendation section in one of two modes, chosen by the bound data.
 * A CommentData shows the commenter's avatar, gender, nickname, medal and formatted comment text.
 * Any other value is cast to text and shown as a one-line introduction together with the
 * recommendation header. The constructor binds the annotated views and the click handlers, and
 * clicks go to the Callback taken from the bind's extra argument.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;

public class UserRecommendItemVH extends ListItemViewHolder {
    /**
     * Receives user, comment and recommendation taps; the ids come from the comment bound last.
     */
    public interface Callback {
        void onUserClick(long uid);
        void onCommentClick(long cid);
        void onRecommendClick();
    }
    private ImageLoader imageLoader;
    /**
     * True only after a CommentData bind; avatar and nickname taps act only while it is true.
     */
    private boolean commentMode;
    private CommentData comment;
    @BindView(R.id.tv_user_recommend_one_line_introduce)
    TextView mTVOneLine;
    @BindView(R.id.tv_user_recommend_nickname)
    TextView mTVNickname;

    @BindView(R.id.ly_user_recommend_user_info_container)
    LinearLayout mLyUserInfoContainer;

    @BindView(R.id.tv_content)
    ReadMoreTextView mReadMoreTextView;

    @BindView(R.id.iv_user_recommend_avatar)
    ImageView mIVAvatar;
    @BindView(R.id.iv_user_recommend_gender)
    ImageView mIVGender;
    @BindView(R.id.fl_content_user_recommend_item)
    FrameLayout mFrameLayout;
    @BindView(R.id.iv_user_medal)
    ImageView mIvUserMedal;

    @BindView(R.id.tv_to_recommend_header)
    TextView mTV2RecommendHeader;
    /**
     * The avatar URL loaded most recently into this holder, used to skip reloading the same image.
     */
    private String avatarUrl;
    private Callback callback;

    public UserRecommendItemVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // Only the comment branch replaces the callback and the comment, so a text bind keeps
        // whatever a previous comment bind left, or null.
        if (data instanceof CommentData) {
            commentMode = true;
            comment = (CommentData) data;
            callback = (Callback) extra;
            SimpleUserData user = comment.getUser();
            // The image request runs only when no URL has been loaded yet or the avatar URL
            // changed; rebinding the same commenter skips it.
            if (StringUtil.isEmpty(avatarUrl) || !avatarUrl.equals(user.getAvatar())) {
                avatarUrl = comment.getUser().getAvatar();
                imageLoader.load(ImageBuilder.create(avatarUrl)
                    .addCircleCrop()
                    .setRandomPlaceholderColor(), mIVAvatar);
            }

            // Gender 1 shows the male icon and 2 the female icon; any other value hides the icon
            // with INVISIBLE, which keeps its space so the nickname does not shift.
            if (user.getGender() == 1) {
                mIVGender.setVisibility(View.VISIBLE);
                mIVGender.setImageResource(R.drawable.ic_label_gender_male);
            } else if (user.getGender() == 2) {
                mIVGender.setVisibility(View.VISIBLE);
                mIVGender.setImageResource(R.drawable.ic_label_gender_female);
            } else {
                mIVGender.setVisibility(View.INVISIBLE);
            }

            mTVNickname.setText(user.getNickname());
            MedalUtils.showMedal(mIvUserMedal, user.getMedalData());
            mReadMoreTextView.setOnClickListener(this::onContentClick);
            // The content is formatted first and then parsed as HTML, so markup in the formatted
            // text is shown as styled text.
            final String content = ContentFormatter.format(comment.getContent());
            mReadMoreTextView.setText(HtmlUtil.fromHtml(content));

            mReadMoreTextView.setVisibility(View.VISIBLE);
            mTVOneLine.setVisibility(View.GONE);
            mLyUserInfoContainer.setVisibility(View.VISIBLE);
            mTV2RecommendHeader.setVisibility(View.GONE);
        } else {
            commentMode = false;
            // Any data that is not a CommentData must be a CharSequence, or this cast throws.
            mTVOneLine.setText((CharSequence) data);
            if (mReadMoreTextView != null) mReadMoreTextView.setVisibility(View.GONE);
            mTVOneLine.setVisibility(View.VISIBLE);
            mLyUserInfoContainer.setVisibility(View.GONE);
            mTV2RecommendHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the comment field, so the id sent is from the comment bound last.
     */
    private void onContentClick(View v) {
        if (callback != null) {
            callback.onCommentClick(comment.getId());
        }
    }

    @OnClick({R.id.iv_user_recommend_avatar, R.id.tv_user_recommend_nickname})
    void onViewsClick(View v) {
        if (commentMode && callback != null) callback.onUserClick(comment.getUser().getId());
    }

    @OnClick({R.id.tv_to_recommend_header, R.id.tv_to_recommend})
    void onRecommendClick() {
        // In text mode this uses the callback left by an earlier comment bind, so the tap does
        // nothing until one has supplied it.
        if(callback != null)callback.onRecommendClick();
    }

    public static int getLayoutId() {
        return R.layout.layout_user_recommend_item;
    }
}
