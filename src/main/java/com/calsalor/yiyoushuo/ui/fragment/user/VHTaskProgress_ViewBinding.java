/*
 * Fills the three view fields of a VHTaskProgress by looking each one up by id in the source view.
 * unbind clears those fields and drops the target, so a second unbind does nothing.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VHTaskProgress_ViewBinding implements Unbinder {
  private VHTaskProgress target;

  public VHTaskProgress_ViewBinding(VHTaskProgress target, View source) {
    this.target = target;

    // The description string names the field in the error reported when the id is not found.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHTaskProgress target = this.target;
    this.target = null;
    if (target != null) {
      target.tvTaskName = null;
      target.tvReward = null;
      target.ivComplete = null;
    }
  }

}
