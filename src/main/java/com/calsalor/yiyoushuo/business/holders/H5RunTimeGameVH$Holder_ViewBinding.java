/*
 * Binds the row layout, icon and name views of an H5RunTimeGameVH.Holder by id, and nulls them on
 * unbind. A missing id or a wrong view type makes findRequiredViewAsType throw during holder
 * construction. Unbind works once; a second call throws IllegalStateException because the holder
 * reference is already null.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class H5RunTimeGameVH$Holder_ViewBinding implements Unbinder {
  private H5RunTimeGameVH.Holder holder;

  public H5RunTimeGameVH$Holder_ViewBinding(H5RunTimeGameVH.Holder holder, View source) {
    this.holder = holder;
    holder.llLayout = Utils.findRequiredViewAsType(source, R.id.game_item_layout, "field 'llLayout'", LinearLayout.class);
    holder.IvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'IvIcon'", ImageView.class);
    holder.TvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'TvName'", TextView.class);
  }

  @Override
  public void unbind() {
    H5RunTimeGameVH.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.llLayout = null;
    holder.IvIcon = null;
    holder.TvName = null;
  }
}
