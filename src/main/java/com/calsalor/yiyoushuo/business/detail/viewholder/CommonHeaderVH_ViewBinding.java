/*
 * Looks up the header title view for a CommonHeaderVH and stores it on the target; `unbind` clears
 * it again and may be called only once.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class CommonHeaderVH_ViewBinding implements Unbinder {
  private CommonHeaderVH target;

  public CommonHeaderVH_ViewBinding(CommonHeaderVH target, View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonHeaderVH target = this.target;
    // `target` is null after the first `unbind`, so a repeat call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
  }
}
