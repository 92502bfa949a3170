/*
 * Finds the title and count views of a DetailHeaderCountPlaceRightVH and stores them on the
 * target; `unbind` clears both and may be called only once.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class DetailHeaderCountPlaceRightVH_ViewBinding implements Unbinder {
  private DetailHeaderCountPlaceRightVH target;

  public DetailHeaderCountPlaceRightVH_ViewBinding(DetailHeaderCountPlaceRightVH target,
      View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderCount = Utils.findRequiredViewAsType(source, R.id.header_count, "field 'mHeaderCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailHeaderCountPlaceRightVH target = this.target;
    // The null target that the first `unbind` leaves behind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeaderCount = null;
  }
}
