/*
 * Fills the icon and container fields of MyGameEmptyViewHolder.Holder from the item view by id,
 * and clears them again on unbind. Utils.findRequiredViewAsType throws an IllegalStateException
 * naming the field when a view is missing or has the wrong type, so the layout must contain both
 * ids.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyGameEmptyViewHolder$Holder_ViewBinding implements Unbinder {
  private MyGameEmptyViewHolder.Holder target;

  public MyGameEmptyViewHolder$Holder_ViewBinding(MyGameEmptyViewHolder.Holder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll_empty_game, "field 'mLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGameEmptyViewHolder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind reaches the check above.
    this.target = null;

    target.mIvIcon = null;
    target.mLl = null;
  }
}
