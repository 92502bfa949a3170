/*
 * Binds the views of a comment list item to the fields of a CommentVH and wires four clickable
 * areas to its handler methods. The constructor looks up every view in the given item view and
 * stores it on the target; `unbind` later clears those fields and detaches the click listeners.
 * The four clickable views are also kept in this object so `unbind` can reach them after the
 * target's fields are nulled. `unbind` may run only once per binding.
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

/**
 * Holds the target and the clickable views between construction and `unbind`; `target` doubles as
 * the flag that `unbind` has not yet run.
 */
public class CommentVH_ViewBinding implements Unbinder {
  private CommentVH target;

  /**
   * Reply button, kept so its click listener can be removed in `unbind`.
   */
  private View viewCommentReply;

  /**
   * Like button, kept so its click listener can be removed in `unbind`.
   */
  private View viewCommentLike;

  /**
   * Avatar area; together with the info area it leads to the same user-info handler.
   */
  private View viewUserAvatarArea;

  /**
   * User info area, the second view whose click opens the user's info.
   */
  private View viewUserInfoArea;

  /**
   * ButterKnife's `Utils.findRequiredView*` throws if an id is absent from `source` or has the
   * wrong type, using the quoted field or method text in the message. Every lookup here is
   * therefore a hard requirement on the item layout.
   */
  public CommentVH_ViewBinding(final CommentVH target, View source) {
    this.target = target;

    View view;
    target.mTopIcon = Utils.findRequiredViewAsType(source, R.id.top_comment_icon, "field 'mTopIcon'", ImageView.class);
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
    // The reply view is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.comment_replay, "field 'mCommentReplay' and method 'onClickCommentReply'");
    target.mCommentReplay = Utils.castView(view, R.id.comment_replay, "field 'mCommentReplay'", CompatTextView.class);
    viewCommentReply = view;
    // `DebouncingOnClickListener` drops repeat taps that arrive in quick succession, so one tap
    // yields one reply call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentReply();
      }
    });
    // Same pattern as the reply button: a single lookup serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.comment_like, "field 'mCommentLike' and method 'onCLickLike'");
    target.mCommentLike = Utils.castView(view, R.id.comment_like, "field 'mCommentLike'", CompatTextView.class);
    viewCommentLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, the like handler receives the tapped view.
        target.onCLickLike(p0);
      }
    });
    target.mCommentReplayContainer = Utils.findRequiredViewAsType(source, R.id.comment_replay_container, "field 'mCommentReplayContainer'", LinearLayout.class);
    target.mCommentReplay1 = Utils.findRequiredViewAsType(source, R.id.comment_replay1, "field 'mCommentReplay1'", TextView.class);
    target.mReplayDivider1 = Utils.findRequiredView(source, R.id.comment_replay_divider1, "field 'mReplayDivider1'");
    target.mCommentReplay2 = Utils.findRequiredViewAsType(source, R.id.comment_replay2, "field 'mCommentReplay2'", TextView.class);
    target.mReplayDivider2 = Utils.findRequiredView(source, R.id.comment_replay_divider2, "field 'mReplayDivider2'");
    target.mCommentReplayMore = Utils.findRequiredViewAsType(source, R.id.comment_replay_more, "field 'mCommentReplayMore'", TextView.class);
    target.mCommentDivider = Utils.findRequiredView(source, R.id.comment_divider, "field 'mCommentDivider'");
    // The avatar area has no field on the target; it is only looked up to attach the user-info
    // click.
    view = Utils.findRequiredView(source, R.id.comment_user_avatar_area, "method 'onClickUserInfo'");
    viewUserAvatarArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    // A second area routes to the same `onClickUserInfo`, so a tap on either the avatar or the
    // info block has the same effect.
    view = Utils.findRequiredView(source, R.id.comment_user_info_area, "method 'onClickUserInfo'");
    viewUserInfoArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    CommentVH target = this.target;
    // A second `unbind` call fails here because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopIcon = null;
    target.mUserAvatar = null;
    target.mUserGender = null;
    target.mUserNickname = null;
    target.mUserMedal = null;
    target.mUserGradeStars = null;
    target.mRecommendTip = null;
    target.mCommentTime = null;
    target.mCommentWriter = null;
    target.mContent = null;
    target.mCommentImageContainer = null;
    target.mCommentImage1 = null;
    target.mCommentImage2 = null;
    target.mCommentReplay = null;
    target.mCommentLike = null;
    target.mCommentReplayContainer = null;
    target.mCommentReplay1 = null;
    target.mReplayDivider1 = null;
    target.mCommentReplay2 = null;
    target.mReplayDivider2 = null;
    target.mCommentReplayMore = null;
    target.mCommentDivider = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which in turn
    // hold the target.
    viewCommentReply.setOnClickListener(null);
    viewCommentReply = null;
    viewCommentLike.setOnClickListener(null);
    viewCommentLike = null;
    viewUserAvatarArea.setOnClickListener(null);
    viewUserAvatarArea = null;
    viewUserInfoArea.setOnClickListener(null);
    viewUserInfoArea = null;
  }
}
