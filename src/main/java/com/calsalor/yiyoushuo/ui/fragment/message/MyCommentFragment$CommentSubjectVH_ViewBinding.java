/*
 * Connects a CommentSubjectVH to the views of a listitem_message_info row. The constructor looks
 * up each view by id under source and writes it into the holder's field of the same name. unbind
 * nulls those fields and releases the holder. The ids and classes match the CommentInfoVH and
 * PostCommentVH bindings, since all three holders inflate the same layout. Any view renamed in
 * that layout must be renamed in all three.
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

public class MyCommentFragment$CommentSubjectVH_ViewBinding implements Unbinder {
  private MyCommentFragment.CommentSubjectVH target;

  public MyCommentFragment$CommentSubjectVH_ViewBinding(MyCommentFragment.CommentSubjectVH target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing view, or one of another class, makes ButterKnife throw
    // IllegalStateException with the field description given as the third argument, and earlier
    // assignments stay in place.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUserMedal'", CompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", ReplyTextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ReplyTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // ll_container must be a LinearLayout in the layout, or this cast fails.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCommentFragment.CommentSubjectVH target = this.target;
    // target acts as the bound flag: the first unbind clears it, and any later call throws.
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
