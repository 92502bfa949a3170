/*
 * Fills the fifteen view fields of PostCommentItemViewBinder.Holder from a comment row's layout
 * and later clears them. The constructor uses Utils.findRequiredViewAsType, which fails when an id
 * is absent or its view is not of the requested class, so the layout and the field types must
 * agree. unbind nulls the target reference first and then every field.
 */
package com.calsalor.yiyoushuo.business.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class PostCommentItemViewBinder$Holder_ViewBinding implements Unbinder {
  private PostCommentItemViewBinder.Holder target;

  /**
   * source is the row's root view, and each lookup searches its tree by id. The quoted string
   * names the field in the failure message.
   */
  public PostCommentItemViewBinder$Holder_ViewBinding(PostCommentItemViewBinder.Holder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickname'", TextView.class);
    // The medal and praise views must be CompatTextView in the layout, because the holder declares
    // them with that type.
    target.mTvMedal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'mTvMedal'", CompatTextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_comment_floor, "field 'mTvFloor'", TextView.class);
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.ll_comment_images, "field 'mLlImages'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);
    target.mIvReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'mIvReply'", ImageView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", CompatTextView.class);
    // The reply container and its three text lines are bound separately so that bindComment can
    // hide each one on its own.
    target.mLlReplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_reply_container, "field 'mLlReplyContainer'", LinearLayout.class);
    target.mTvReply1 = Utils.findRequiredViewAsType(source, R.id.tv_reply_1, "field 'mTvReply1'", TextView.class);
    target.mTvReply2 = Utils.findRequiredViewAsType(source, R.id.tv_reply_2, "field 'mTvReply2'", TextView.class);
    target.mTvReplyMore = Utils.findRequiredViewAsType(source, R.id.tv_reply_more, "field 'mTvReplyMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PostCommentItemViewBinder.Holder target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvGender = null;
    target.mNickname = null;
    target.mTvMedal = null;
    target.mTvFloor = null;
    target.mLlImages = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvAction = null;
    target.mIvReply = null;
    target.mTvPraise = null;
    target.mLlReplyContainer = null;
    target.mTvReply1 = null;
    target.mTvReply2 = null;
    target.mTvReplyMore = null;
  }
}
