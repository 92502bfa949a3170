/*
 * Looks up the six views of MyGameViewHolder.Holder by id in the item view and assigns them to its
 * fields, then sets them all back to null on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType. It throws an IllegalStateException naming the field if the view is
 * absent or of another type, so the game row layout must contain every id listed.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;

import me.grantland.widget.AutofitTextView;

public class MyGameViewHolder$Holder_ViewBinding implements Unbinder {
  private MyGameViewHolder.Holder target;

  public MyGameViewHolder$Holder_ViewBinding(MyGameViewHolder.Holder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGame = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvGame'", AutofitTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'mPrbGrade'", RatingLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGameViewHolder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind reaches the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mIvIcon = null;
    target.mTvGame = null;
    target.mTvGrade = null;
    target.mPrbGrade = null;
    target.mTvType = null;
    target.mTvDesc = null;
  }
}
