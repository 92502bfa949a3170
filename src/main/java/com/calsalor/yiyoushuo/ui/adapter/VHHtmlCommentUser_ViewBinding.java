/*
 * Binding for VHHtmlCommentUser. The constructor assigns four view fields from the row, sends
 * avatar and nickname clicks to onUserClick and btn_more clicks to onMoreClick. unbind reverses
 * all of it, once.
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

public class VHHtmlCommentUser_ViewBinding implements Unbinder {
  private VHHtmlCommentUser target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View avatarView;
  private View nicknameView;
  private View moreView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public VHHtmlCommentUser_ViewBinding(final VHHtmlCommentUser target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onUserClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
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
    // btn_more has no field in the holder; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VHHtmlCommentUser target = this.target;
    // Throws on a second call because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserMedal = null;
    target.ivGender = null;

    // Removing the listeners drops the views' path back to the holder through the captured target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
