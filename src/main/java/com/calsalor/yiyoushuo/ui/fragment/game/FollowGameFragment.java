/*
 * Pages through the games the current user follows. newInstance stores the arg_load_on_start flag
 * in the arguments, requestPage fetches each page and unwraps its list, and configureEmptyView
 * supplies a tip string and image for the case with no results.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.api.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.api.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import java.util.List;

public class FollowGameFragment extends GameListFragment {

    private GameRemoteApi gameApi = new GameServiceImpl();

    public static FollowGameFragment newInstance(Bundle arg) {
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putBoolean("arg_load_on_start", true);

        FollowGameFragment fragment = new FollowGameFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected ApiResponse requestPage(boolean autoLoad, int loadMode, int page) throws NetException {

        // The page number is the only input that varies between calls; the other arguments are
        // fixed at false and null.
        ApiResponse r = gameApi.getFollowGameList(false, page, null);
        Object o = r.getData();
        // Replaces the GameItems wrapper with its bare list and flags an empty result when
        // ListUtils reports the list empty, for example a page with no followed games; data of any
        // other type passes through unchanged.
        if (o instanceof GameItems) {
            List<GameItemEntity> list = ((GameItems) o).getList();
            if (ListUtils.isEmpty(list)) {
                r.setEmptyResult(true);
            }
            r.setData(list);
        }
        return r;
    }

    @Override
    protected boolean configureEmptyView(LoadingState loadingState) {
        loadingState.setViceEmptyTitle(getString(R.string.follow_empty_tip));
        loadingState.setEmptyImage(R.drawable.img_follow_game_empty);
        return true;
    }
}
