/*
 * ButterKnife binding for VHHtmlCommentUserWithFloor. The constructor looks up five required views
 * in the row, assigns them to the holder's fields, and routes avatar and nickname clicks to
 * onUserClick. unbind clears the fields and those two listeners, and can run only once.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class VHHtmlCommentUserWithFloor_ViewBinding implements Unbinder {
  private VHHtmlCommentUserWithFloor target;

  /**
   * Kept only so unbind can detach the click listeners set on them.
   */
  private View avatarView;
  private View nicknameView;

  public VHHtmlCommentUserWithFloor_ViewBinding(VHHtmlCommentUserWithFloor target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string to name the
    // field and method.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onUserClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_user_nickname, "field 'tvName' and method 'onUserClick'");
    target.tvName = Utils.castView(view, R.id.comment_user_nickname, "field 'tvName'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.tvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'tvUserMedal'", CompatTextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.mTVFloor = Utils.findRequiredViewAsType(source, R.id.tv_comment_floor, "field 'mTVFloor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHHtmlCommentUserWithFloor target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserMedal = null;
    target.ivGender = null;
    target.mTVFloor = null;

    // The anonymous listeners capture target, so removing them stops the views from referencing
    // the holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
