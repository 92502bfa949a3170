/*
 * Binds the icon and description views of the tribe header row to the holder's fields, and clears
 * both on unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class FocusTribeFragment$FocusHeaderVH_ViewBinding implements Unbinder {
  private FocusTribeFragment.FocusHeaderVH target;

  public FocusTribeFragment$FocusHeaderVH_ViewBinding(FocusTribeFragment.FocusHeaderVH target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusTribeFragment.FocusHeaderVH target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvDesc = null;
  }
}
