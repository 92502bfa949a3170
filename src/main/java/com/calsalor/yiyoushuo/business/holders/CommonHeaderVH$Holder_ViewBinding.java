/*
 * Looks up the title TextView of a CommonHeaderVH.Holder by id when constructed, and clears that
 * reference on unbind. Unbind may run only once: the holder reference is cleared first, so a
 * second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class CommonHeaderVH$Holder_ViewBinding implements Unbinder {
  private CommonHeaderVH.Holder holder;

  public CommonHeaderVH$Holder_ViewBinding(CommonHeaderVH.Holder holder, View source) {
    this.holder = holder;
    holder.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonHeaderVH.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mHeaderTitle = null;
  }
}
