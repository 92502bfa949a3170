/*
 * Binds AbsTagsVH.mAutoLayoutPost to the required view with id auto_layout_hot_post in the source
 * view, and clears that field on unbind.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.AutoNextLineLayout;

public class AbsTagsVH_ViewBinding implements Unbinder {
  private AbsTagsVH target;

  public AbsTagsVH_ViewBinding(AbsTagsVH target, View source) {
    this.target = target;

    target.mAutoLayoutPost = Utils.findRequiredViewAsType(source, R.id.auto_layout_hot_post, "field 'mAutoLayoutPost'", AutoNextLineLayout.class);
  }

  @Override
  public void unbind() {
    AbsTagsVH target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoLayoutPost = null;
  }
}
