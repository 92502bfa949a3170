/*
 * Connects a TopCommentVH to its inflated item view. The constructor looks up each target field by
 * resource id and checks its view type. It also routes clicks on the reply, like, avatar-area and
 * user-info-area views to the target's methods. The "required" lookup helpers throw when an id is
 * missing or a view has the wrong type, with a message built from the description string. The four
 * clickable views are kept in fields so unbind can drop them together with the target.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingView;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class TopCommentVH_ViewBinding implements Unbinder {
    private TopCommentVH target;
    /**
     * These four fields hold the views that had click listeners attached; they are kept only so
     * unbind can clear them.
     */
    private View viewCommentReplay;
    private View viewCommentLike;
    private View viewAvatarArea;
    private View viewUserInfoArea;

    public TopCommentVH_ViewBinding(final TopCommentVH target, View source) {
        this.target = target;

        // Reused for each view that needs both a target field and a click listener.
        View view;
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.comment_user_gender, "field 'mUserGender'", ImageView.class);
        target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.comment_user_nickname, "field 'mUserNickname'", TextView.class);
        target.mUserMedal = Utils.findRequiredViewAsType(source, R.id.comment_user_medal, "field 'mUserMedal'", CompatTextView.class);
        target.mUserGradeStars = Utils.findRequiredViewAsType(source, R.id.comment_user_grade_stars, "field 'mUserGradeStars'", RatingView.class);
        target.mRecommendTip = Utils.findRequiredViewAsType(source, R.id.comment_user_recommend_tip, "field 'mRecommendTip'", TextView.class);
        target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
        target.mCommentWriter = Utils.findRequiredViewAsType(source, R.id.comment_writer, "field 'mCommentWriter'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", ReadMoreTextView.class);
        target.mCommentImageContainer = Utils.findRequiredViewAsType(source, R.id.comment_content_img_container, "field 'mCommentImageContainer'", LinearLayout.class);
        target.mCommentImage1 = Utils.findRequiredViewAsType(source, R.id.comment_content_img1, "field 'mCommentImage1'", ImageView.class);
        target.mCommentImage2 = Utils.findRequiredViewAsType(source, R.id.comment_content_img2, "field 'mCommentImage2'", ImageView.class);
        // The description string appears only in the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.comment_replay, "field 'mCommentReplay' and method 'onClickCommentReplay'");
        // castView checks the view already found against CompatTextView instead of looking it up a
        // second time.
        target.mCommentReplay = Utils.castView(view, R.id.comment_replay, "field 'mCommentReplay'", CompatTextView.class);
        viewCommentReplay = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a quick double tap runs the reply action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCommentReplay();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_like, "field 'mCommentLike' and method 'onCLickLike'");
        target.mCommentLike = Utils.castView(view, R.id.comment_like, "field 'mCommentLike'", CompatTextView.class);
        viewCommentLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other handlers, the like handler receives the clicked view.
                target.onCLickLike(view);
            }
        });
        target.mCommentReplayContainer = Utils.findRequiredViewAsType(source, R.id.comment_replay_container, "field 'mCommentReplayContainer'", LinearLayout.class);
        target.mCommentReplay1 = Utils.findRequiredViewAsType(source, R.id.comment_replay1, "field 'mCommentReplay1'", TextView.class);
        target.mCommentReplay2 = Utils.findRequiredViewAsType(source, R.id.comment_replay2, "field 'mCommentReplay2'", TextView.class);
        target.mCommentReplayMore = Utils.findRequiredViewAsType(source, R.id.comment_replay_more, "field 'mCommentReplayMore'", TextView.class);
        // Found without a type check, because the field is a plain View.
        target.mCommentDivider = Utils.findRequiredView(source, R.id.comment_divider, "field 'mCommentDivider'");
        target.mTopIcon = Utils.findRequiredViewAsType(source, R.id.top_comment_icon, "field 'mTopIcon'", ImageView.class);
        // The avatar area and the user-info area are not stored in target fields; both only
        // forward to onClickUserInfo, so taps on either open the same action.
        view = Utils.findRequiredView(source, R.id.comment_user_avatar_area, "method 'onClickUserInfo'");
        viewAvatarArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_user_info_area, "method 'onClickUserInfo'");
        viewUserInfoArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUserInfo();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears only this object's references; the target's fields still point at their views,
        // and the listeners stay attached to them.
        target = null;
        viewCommentReplay = null;
        viewCommentLike = null;
        viewAvatarArea = null;
        viewUserInfoArea = null;
    }

}
