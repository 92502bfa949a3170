/*
 * Binds the views of one comment row to the fields of a CommentVH and clears them again. The
 * constructor stores the holder, then looks up each required view by id in the row and casts it to
 * its field's type. A missing view or a wrong type fails with an exception that names the field.
 * unbind reverses this, and it may run only once per binding.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;

public class GameSubjectFragment$CommentVH_ViewBinding<T extends GameSubjectFragment.CommentVH> implements Unbinder {
  protected T target;

  @UiThread
  public GameSubjectFragment$CommentVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only within source, the inflated row, so ids that repeat elsewhere in
    // the screen cannot match.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mEtvExpand = Utils.findRequiredViewAsType(source, R.id.etv_expand, "field 'mEtvExpand'", ExpandableTextView.class);
    target.mVsReply = Utils.findRequiredViewAsType(source, R.id.vs_reply, "field 'mVsReply'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null is the marker for an already-cleared binding, so a second unbind call fails fast
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvFloor = null;
    target.mTvTime = null;
    target.mTvPraise = null;
    target.mEtvExpand = null;
    target.mVsReply = null;
  }
}
