/*
 * Binds a game detail tab's count and title TextViews by ID from the given source view into the
 * tab's fields, failing if either ID is absent. unbind nulls both fields and throws if called a
 * second time.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class GameDetailTabLayout$GameDetailTab_ViewBinding implements Unbinder {
  private GameDetailTabLayout.GameDetailTab target;

  public GameDetailTabLayout$GameDetailTab_ViewBinding(GameDetailTabLayout.GameDetailTab target,
      View source) {
    this.target = target;

    target.mTVCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTVCount'", TextView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailTabLayout.GameDetailTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVCount = null;
    target.mTVTitle = null;
  }
}
