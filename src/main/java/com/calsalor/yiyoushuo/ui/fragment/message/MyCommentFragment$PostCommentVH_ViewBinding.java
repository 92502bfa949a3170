/*
 * Connects a PostCommentVH to the views of a listitem_message_info row. The constructor looks up
 * each view by id under source and assigns it to the holder's field of the same name. unbind nulls
 * those fields and releases the holder. The ids and classes are the same as in the CommentInfoVH
 * and CommentSubjectVH bindings, because all three holders inflate listitem_message_info.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.comment.ReplyTextView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class MyCommentFragment$PostCommentVH_ViewBinding implements Unbinder {
  private MyCommentFragment.PostCommentVH target;

  public MyCommentFragment$PostCommentVH_ViewBinding(MyCommentFragment.PostCommentVH target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view that is not of the requested class, throws
    // IllegalStateException naming the field, and fields set before the failure stay set.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUserMedal'", CompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", ReplyTextView.class);
    // tv_comment receives the receiver's reply line in the holder's bindData.
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ReplyTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The typed lookup casts ll_container to LinearLayout, so that view's class in the layout must
    // not change.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCommentFragment.PostCommentVH target = this.target;
    // After one unbind, target is null, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvUserMedal = null;
    target.mTvTime = null;
    target.mTvReply = null;
    target.mTvReplyContent = null;
    target.mTvComment = null;
    target.mIvIcon = null;
    target.mIvGender = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlContainer = null;
  }
}
