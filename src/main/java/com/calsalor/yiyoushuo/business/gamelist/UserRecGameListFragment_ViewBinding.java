/*
 * ButterKnife binder: the constructor looks up the list view by id and stores it in the fragment,
 * and unbind clears it again.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;

public class UserRecGameListFragment_ViewBinding implements Unbinder {
  private UserRecGameListFragment target;

  public UserRecGameListFragment_ViewBinding(UserRecGameListFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rcy_user_rec_games, "field 'mRecycleView'", LoadMoreRecycleView.class);
  }

  @Override
  public void unbind() {
    UserRecGameListFragment target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
