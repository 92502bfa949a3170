/*
 * Wires UpgradeLevelDialog's fields by hand. The constructor finds the three text views and the
 * close icon under a source view, and routes debounced clicks on the icon to onClickClose. unbind
 * clears those references and the listener.
 */
package com.calsalor.yiyoushuo.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UpgradeLevelDialog_ViewBinding<T extends UpgradeLevelDialog> implements Unbinder {
  protected T target;

  private View view2131689860;

  @UiThread
  public UpgradeLevelDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has the wrong type, so the
    // layout must contain all four ids.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'mTvBean'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view2131689860 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view2131689860.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, because it sets target to null and any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDesc = null;
    target.mTvBean = null;
    target.mTvCoin = null;

    view2131689860.setOnClickListener(null);
    view2131689860 = null;

    this.target = null;
  }
}
