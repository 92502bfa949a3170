/*
 * Connects the five views of the reward row holder to the row root and releases them on unbind.
 * Four lookups check the view class. The not-rewarded view is fetched as a plain View, so any view
 * type with that id is accepted. A missing id makes the constructor throw.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.tribe.widget.RewardRecyclerView;

public class NewDynamicDetailFragment$RewardVH_ViewBinding implements Unbinder {
  private NewDynamicDetailFragment.RewardVH target;

  public NewDynamicDetailFragment$RewardVH_ViewBinding(NewDynamicDetailFragment.RewardVH target,
      View source) {
    this.target = target;

    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'mRvCount'", RewardRecyclerView.class);
    target.mVNotReward = Utils.findRequiredView(source, R.id.tv_not_reward, "field 'mVNotReward'");
    target.mLlReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'mLlReward'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewDynamicDetailFragment.RewardVH target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;
    target.mTvCount = null;
    target.mRvCount = null;
    target.mVNotReward = null;
    target.mLlReward = null;
  }
}
