/*
 * Finds the single TextView of QQGroupVH by id, throwing if the layout lacks it, and nulls that
 * field on unbind, which refuses to run twice.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class QQGroupVH_ViewBinding implements Unbinder {
  private QQGroupVH target;

  public QQGroupVH_ViewBinding(QQGroupVH target, View source) {
    this.target = target;

    target.mQQGroup = Utils.findRequiredViewAsType(source, R.id.introduce_qq_group, "field 'mQQGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    QQGroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQQGroup = null;
  }
}
