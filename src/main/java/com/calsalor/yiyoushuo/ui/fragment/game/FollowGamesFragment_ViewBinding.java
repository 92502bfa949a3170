/*
 * Looks up the two views FollowGamesFragment needs by id in the inflated layout and stores them in
 * the fragment's package-visible fields, and unbind clears those fields again; ButterKnife.bind in
 * the fragment creates this binding.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;

public class FollowGamesFragment_ViewBinding<T extends FollowGamesFragment> implements Unbinder {

  protected T target;

  @UiThread
  public FollowGamesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, naming the field in the message.
    target.mSwipeTarget = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'",
        GeneralRecyclerView.class);
    target.mStllFollowGames = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stll_follow_games, "field 'mStllFollowGames'",
        SwipeToLoadLayout.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mSwipeTarget = null;
    target.mStllFollowGames = null;

    this.target = null;
  }
}
