/*
 * Binds the view-count holder's TextView by id under the row root and nulls it on unbind. A
 * missing or wrongly typed view makes the constructor throw, and a second unbind throws because
 * the target is already cleared.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewDynamicDetailFragment$VHPostDetailViewCount_ViewBinding implements Unbinder {
  private NewDynamicDetailFragment.VHPostDetailViewCount target;

  public NewDynamicDetailFragment$VHPostDetailViewCount_ViewBinding(
      NewDynamicDetailFragment.VHPostDetailViewCount target, View source) {
    this.target = target;

    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDynamicDetailFragment.VHPostDetailViewCount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewCount = null;
  }
}
