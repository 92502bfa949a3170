/*
 * Connects a BannerVH to the views of its inflated banner row: the constructor fills the holder's
 * pager and indicator fields by id, and unbind sets them back to null. ButterKnife.bind in
 * BannerVH.initView creates this object by its class name.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TalkBannerIndicator;

public class TalkFragment$BannerVH_ViewBinding<T extends TalkFragment.BannerVH> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment$BannerVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_talk, "field 'mIndicator'", TalkBannerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpBanner = null;
    target.mIndicator = null;

    this.target = null;
  }
}
