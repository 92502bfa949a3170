/*
 * Wires a comment-user holder to its row. It looks up each required view by id, casts it into the
 * holder's field and attaches click listeners that call the holder's handlers. The views that
 * carry listeners are also kept here, because unbind needs them to clear those listeners after the
 * holder's fields are nulled. unbind may run only once; a second call throws.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class VHHtmlGameCommentUser_ViewBinding implements Unbinder {
  private VHHtmlGameCommentUser target;

  private View viewIvAvatar;

  private View viewTvName;

  private View viewBtnMore;

  public VHHtmlGameCommentUser_ViewBinding(final VHHtmlGameCommentUser target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and the method in the error raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onUserClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onUserClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    // Taps on the name go to the same onUserClick handler as taps on the avatar.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onUserClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    target.tvUserMedal = Utils.findRequiredViewAsType(source, R.id.tv_user_medal, "field 'tvUserMedal'", CompatTextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.comment_user_grade_stars, "field 'mRatingLayout'", RatingLayout.class);
    // The more button has a handler but no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onMoreClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VHHtmlGameCommentUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserMedal = null;
    target.ivGender = null;
    target.mRatingLayout = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}
