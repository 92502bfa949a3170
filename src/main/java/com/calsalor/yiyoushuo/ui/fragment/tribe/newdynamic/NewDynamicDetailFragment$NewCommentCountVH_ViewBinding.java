/*
 * Binds the header TextView of the comment-count holder, found by id under the row root, and nulls
 * it on unbind. The lookup throws when the view is absent or is not a TextView.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewDynamicDetailFragment$NewCommentCountVH_ViewBinding implements Unbinder {
  private NewDynamicDetailFragment.NewCommentCountVH target;

  public NewDynamicDetailFragment$NewCommentCountVH_ViewBinding(
      NewDynamicDetailFragment.NewCommentCountVH target, View source) {
    this.target = target;

    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDynamicDetailFragment.NewCommentCountVH target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeader = null;
  }
}
