/*
 * Binds the header TextView of WonderfulCommentVH, found by id under the row root, and nulls it on
 * unbind. The lookup throws when the view is missing or is not a TextView.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewDynamicDetailFragment$WonderfulCommentVH_ViewBinding implements Unbinder {
  private NewDynamicDetailFragment.WonderfulCommentVH target;

  public NewDynamicDetailFragment$WonderfulCommentVH_ViewBinding(
      NewDynamicDetailFragment.WonderfulCommentVH target, View source) {
    this.target = target;

    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDynamicDetailFragment.WonderfulCommentVH target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeader = null;
  }
}
