/*
 * Fills a PraiseMePostCommentVH from a row of the info message layout and clears it on unbind.
 * Lookups go by id under source with a type check, so the layout must supply every id with a
 * compatible view class. ButterKnife.bind in the holder's initViews invokes this constructor
 * before listeners are attached.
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

public class PraiseMeFragment$PraiseMePostCommentVH_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null.
   */
  private PraiseMeFragment.PraiseMePostCommentVH target;

  public PraiseMeFragment$PraiseMePostCommentVH_ViewBinding(
      PraiseMeFragment.PraiseMePostCommentVH target, View source) {
    this.target = target;

    // Each call throws IllegalStateException carrying the quoted field name when the view is
    // missing or of another class.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The tv_user_medal view goes into the holder's mTvUseMedal field. The id and the field name
    // differ, and the quoted name in the error message follows the field.
    target.mTvUseMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUseMedal'", CompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ReplyTextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PraiseMeFragment.PraiseMePostCommentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above instead of touching
    // the holder again.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvUseMedal = null;
    target.mTvTime = null;
    target.mTvReply = null;
    target.mTvReplyContent = null;
    target.mTvComment = null;
    target.mIvGender = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlContainer = null;
  }
}
