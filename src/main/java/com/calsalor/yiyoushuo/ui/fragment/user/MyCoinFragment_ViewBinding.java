/*
 * Binds MyCoinFragment's six views by id for ButterKnife and clears them on unbind. It attaches no
 * listeners, so unbind only nulls fields. Each lookup throws if the layout lacks the id and names
 * the field in the message.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class MyCoinFragment_ViewBinding implements Unbinder {
  private MyCoinFragment target;

  public MyCoinFragment_ViewBinding(MyCoinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts, so a view of the wrong class fails here instead of at
    // first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTotalCoin = Utils.findRequiredViewAsType(source, R.id.tv_total_coin, "field 'tvTotalCoin'", TextView.class);
    target.tvCoinDesc = Utils.findRequiredViewAsType(source, R.id.tv_coin_desc, "field 'tvCoinDesc'", TextView.class);
    target.tvTodayCoin = Utils.findRequiredViewAsType(source, R.id.tv_today_coin, "field 'tvTodayCoin'", TextView.class);
    target.taskLayout = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'taskLayout'", LinearLayout.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCoinFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivAvatar = null;
    target.tvTotalCoin = null;
    target.tvCoinDesc = null;
    target.tvTodayCoin = null;
    target.taskLayout = null;
    target.mLlSetting = null;
  }
}
