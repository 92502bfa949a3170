/*
 * Reuses JoinedTribeFragment's list of joined tribes and only changes its empty state to a
 * user-specific message and image, shown at a fixed height.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ResourceUtils;
import com.calsalor.yiyoushuo.ui.fragment.tribe.JoinedTribeFragment;
import com.calsalor.yiyoushuo.widget.loading.DefaultLoadingView;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

/**
 * 描述：用户加入的部落
 */

public class UserTribeListFragment extends JoinedTribeFragment {
  /**
   * Casts the state to DefaultLoadingView to reach its empty view. The root's height is set from a
   * dimension resource and requestLayout applies the new height.
   */
  @Override protected boolean configureEmptyView(LoadingState state) {
    state.setViceEmptyTitle(getString(R.string.user_join_tribe_empty));
    state.setEmptyImage(R.drawable.img_tribe_empty);
    DefaultLoadingView loadingView = (DefaultLoadingView) state;
    View view = loadingView.getEmptyViewHolder().getRootView();
    view.getLayoutParams().height = ResourceUtils.getDimensionPixelSize(R.dimen.user_home_empty_height);
    view.requestLayout();
    return true;
  }
}
