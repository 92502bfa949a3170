package com.calsalor.yiyoushuo.ui.fragment.game.contract;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.game.FollowGames;

/**
 * View side of a paged game list.
 */
public interface GameListView {

    /**
     * AsyncCallback takes a fragment, and this one gives the presenter something to tie its
     * callbacks to.
     */
    Fragment getFragment();

    void showToast(String msg);

    void onMoreLoaded(FollowGames games);

    void onRefreshed(FollowGames games);
}
