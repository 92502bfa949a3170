/*
 * Binds the eight views of a tribe post row to the holder's fields by id and releases them on
 * unbind. Every lookup is required, so the binding must be built with the fully inflated row
 * layout. unbind clears the target before the fields, so a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class FocusTribeFragment$FocusItemVH_ViewBinding implements Unbinder {
  private FocusTribeFragment.FocusItemVH target;

  public FocusTribeFragment$FocusItemVH_ViewBinding(FocusTribeFragment.FocusItemVH target,
      View source) {
    this.target = target;

    // Each lookup also checks the view type. A layout whose view with this id is not an ImageView
    // therefore fails here, not later when the holder uses the field.
    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mFrAvatar = Utils.findRequiredViewAsType(source, R.id.fr_avatar, "field 'mFrAvatar'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusTribeFragment.FocusItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes any later unbind throw.
    this.target = null;

    target.mIvScreen = null;
    target.mIvAvatar = null;
    target.mIvGender = null;
    target.mFrAvatar = null;
    target.mTvName = null;
    target.mTvComment = null;
    target.mTvPraise = null;
    target.mTvTitle = null;
  }
}
