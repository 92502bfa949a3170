/*
 * Binds the thirteen views of a post row into a TribePostVH: author avatar, gender icon, name and
 * level, time, title and digest, the image container with its two images, tribe name, and the
 * comment and praise counts. The constructor looks up each id as required, so the post layout must
 * contain them all with these classes. unbind reverses it field by field and drops the target,
 * after which the holder's fields are null and a repeat call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

public class TalkFragment$TribePostVH_ViewBinding<T extends TalkFragment.TribePostVH> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment$TribePostVH_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order; the first missing or mistyped view throws, and the fields after
    // it stay unset.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ScaleImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ScaleImageView.class);
    target.mTvTribe = Utils.findRequiredViewAsType(source, R.id.tv_tribe, "field 'mTvTribe'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target check is what makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a new bound field must be added to
    // both lists.
    target.mIvAvatar = null;
    target.mIvGender = null;
    target.mLlContainer = null;
    target.mTvName = null;
    target.mTvUserLevel = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mTvTribe = null;
    target.mTvComment = null;
    target.mTvPraise = null;

    this.target = null;
  }
}
