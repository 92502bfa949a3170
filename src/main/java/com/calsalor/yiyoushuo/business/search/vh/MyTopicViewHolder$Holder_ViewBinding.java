/*
 * Assigns the icon, name, view-count and comment-count views of MyTopicViewHolder.Holder by id,
 * and nulls them on unbind. Utils.findRequiredViewAsType throws an IllegalStateException naming
 * the field when an id is missing or the view has the wrong type, so the topic row layout must
 * carry all four ids.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyTopicViewHolder$Holder_ViewBinding implements Unbinder {
  private MyTopicViewHolder.Holder target;

  public MyTopicViewHolder$Holder_ViewBinding(MyTopicViewHolder.Holder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mTvViewCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTopicViewHolder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the check above reject a second unbind.
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvViewCount = null;
    target.mTvCommentCount = null;
  }
}
