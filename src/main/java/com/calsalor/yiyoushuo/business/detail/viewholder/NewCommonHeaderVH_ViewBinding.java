/*
 * Looks up the title TextView and icon ImageView of NewCommonHeaderVH by id and fails at once when
 * either is absent or has the wrong type. unbind nulls both fields and throws if it is called
 * again.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewCommonHeaderVH_ViewBinding implements Unbinder {
  private NewCommonHeaderVH target;

  public NewCommonHeaderVH_ViewBinding(NewCommonHeaderVH target, View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'mHeadIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewCommonHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeadIcon = null;
  }
}
