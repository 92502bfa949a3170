/*
 * Binds a CommonPostVH to its item layout: it finds eleven views and stores them on the target,
 * and routes taps on the user-info area and the more button to the holder's handlers. The two
 * clickable views are kept here so `unbind` can remove their listeners after clearing the target's
 * fields. `unbind` may be called only once.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class CommonPostVH_ViewBinding implements Unbinder {
  private CommonPostVH target;

  /**
   * Clickable user-info area; it has no field on the target.
   */
  private View viewUserInfoArea;

  /**
   * More button; it is only a click target and is not stored on the target.
   */
  private View viewBtnMore;

  /**
   * Each required lookup throws if the item layout lacks the id or the view has another type.
   */
  public CommonPostVH_ViewBinding(final CommonPostVH target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.post_user_avatar, "field 'mAvatar'", ImageView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.post_user_gender, "field 'mUserGender'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.post_nickname, "field 'mNickname'", TextView.class);
    target.mUserMedal = Utils.findRequiredViewAsType(source, R.id.post_user_medal, "field 'mUserMedal'", CompatTextView.class);
    target.mPostTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'mPostTime'", TextView.class);
    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
    target.mPostContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'mPostContent'", TextView.class);
    target.mFlMediasContainer = Utils.findRequiredViewAsType(source, R.id.post_content_medias_container, "field 'mFlMediasContainer'", FrameLayout.class);
    target.mPostComment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'mPostComment'", CompatTextView.class);
    target.mPostLike = Utils.findRequiredViewAsType(source, R.id.post_like, "field 'mPostLike'", CompatTextView.class);
    target.mLyTags = Utils.findRequiredViewAsType(source, R.id.ly_post_item_tags, "field 'mLyTags'", LinearLayout.class);
    // The user-info area leads to `onClickUserArea`, which opens the author through the listener.
    view = Utils.findRequiredView(source, R.id.post_user_info_area, "method 'onClickUserArea'");
    viewUserInfoArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserArea();
      }
    });
    // The more button leads to `onMoreOptClick`, which sends the position and post to the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onMoreOptClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommonPostVH target = this.target;
    // Setting `target` to null before clearing fields makes any later call to `unbind` throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserGender = null;
    target.mNickname = null;
    target.mUserMedal = null;
    target.mPostTime = null;
    target.mPostTitle = null;
    target.mPostContent = null;
    target.mFlMediasContainer = null;
    target.mPostComment = null;
    target.mPostLike = null;
    target.mLyTags = null;

    // Detaching the listeners releases the anonymous listener objects that hold the target.
    viewUserInfoArea.setOnClickListener(null);
    viewUserInfoArea = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}
