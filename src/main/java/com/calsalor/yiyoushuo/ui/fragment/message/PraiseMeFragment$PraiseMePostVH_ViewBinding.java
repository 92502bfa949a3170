/*
 * Connects a PraiseMePostVH to a row of the post message layout. The constructor resolves each
 * view by id under source and writes it into the holder, and unbind clears them. ButterKnife.bind
 * in the holder's initViews reaches this constructor first, so the container exists when its click
 * listener is set.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class PraiseMeFragment$PraiseMePostVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind.
   */
  private PraiseMeFragment.PraiseMePostVH target;

  public PraiseMeFragment$PraiseMePostVH_ViewBinding(PraiseMeFragment.PraiseMePostVH target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView here, raises IllegalStateException naming
    // the quoted field.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'mTvUserMedal'", CompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // This uses plain findRequiredView because the holder types this field as View, so any view
    // class under ll_container is accepted.
    target.mLlContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
  }

  @Override
  public void unbind() {
    PraiseMeFragment.PraiseMePostVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a second unbind fails at the check above.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvUserMedal = null;
    target.mTvTime = null;
    target.mTvReply = null;
    target.mTvReplyContent = null;
    target.mIvIcon = null;
    target.mIvGender = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlContainer = null;
  }
}
