/*
 * Binds the six views of an H5GameVH.Holder by id on construction and nulls them on unbind.
 * Utils.findRequiredViewAsType throws if an id is absent from the inflated view or the view has
 * another type, so listitem_h_game must supply all six. A second unbind throws
 * IllegalStateException because the holder reference is cleared first.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class H5GameVH$Holder_ViewBinding implements Unbinder {
  private H5GameVH.Holder holder;

  public H5GameVH$Holder_ViewBinding(H5GameVH.Holder holder, View source) {
    this.holder = holder;
    holder.llLayout = Utils.findRequiredViewAsType(source, R.id.game_item_layout, "field 'llLayout'", LinearLayout.class);
    holder.IvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'IvIcon'", ImageView.class);
    holder.TvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'TvName'", TextView.class);
    holder.TvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'TvState'", TextView.class);
    holder.TagLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'TagLayout'", SingleLineTagLayout.class);
    holder.TvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'TvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    H5GameVH.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind fail fast instead
    // of silently doing nothing.
    this.holder = null;

    holder.llLayout = null;
    holder.IvIcon = null;
    holder.TvName = null;
    holder.TvState = null;
    holder.TagLayout = null;
    holder.TvReason = null;
  }
}
