/*
 * Looks up the eight child views of a comment row by id inside the row's root view and assigns
 * them to the matching CommentVH fields, then clears those same fields on unbind. It is reached
 * through ButterKnife.bind in CommentVH.initView.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;

public class VideoInfoFragment$CommentVH_ViewBinding<T extends VideoInfoFragment.CommentVH> implements Unbinder {
  protected T target;

  @UiThread
  public VideoInfoFragment$CommentVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the requested class; the quoted field name only appears in that error message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mEtvExpand = Utils.findRequiredViewAsType(source, R.id.etv_expand, "field 'mEtvExpand'", ExpandableTextView.class);
    // The ViewStub itself is stored; CommentVH inflates it on demand, so this field keeps pointing
    // at the stub rather than at the reply layout.
    target.mVsReply = Utils.findRequiredViewAsType(source, R.id.vs_reply, "field 'mVsReply'", ViewStub.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvPraise = null;
    target.mEtvExpand = null;
    target.mVsReply = null;
    target.mTvUserLevel = null;
    target.mIvGender = null;

    this.target = null;
  }
}
