/*
 * Binds UpgradeLevelDialog's three TextView fields and its close click to views inside a source
 * view, and unbind() releases those references again.
 */
package com.calsalor.yiyoushuo.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UpgradeLevelDialog_ViewBinding implements Unbinder {
  private UpgradeLevelDialog target;

  private View closeView;

  public UpgradeLevelDialog_ViewBinding(final UpgradeLevelDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, and the message names the
    // field.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'mTvBean'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a double
    // tap runs onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeLevelDialog target = this.target;
    // A second unbind() finds target null and returns, so calling it twice has no further effect.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mTvDesc = null;
    target.mTvBean = null;
    target.mTvCoin = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
