/*
 * Binds the reward row's views for PostDetailFragmentOld.RewardVH. The constructor looks up five
 * required views in the inflated row and assigns them to the holder's fields, and unbind sets each
 * of them back to null.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.tribe.widget.RewardRecyclerView;

public class PostDetailFragmentOld$RewardVH_ViewBinding implements Unbinder {
  private PostDetailFragmentOld.RewardVH target;

  public PostDetailFragmentOld$RewardVH_ViewBinding(PostDetailFragmentOld.RewardVH target,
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
    PostDetailFragmentOld.RewardVH target = this.target;
    // A second unbind throws because target was cleared on the first call. The local copy lets the
    // fields be nulled after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;
    target.mTvCount = null;
    target.mRvCount = null;
    target.mVNotReward = null;
    target.mLlReward = null;
  }
}
