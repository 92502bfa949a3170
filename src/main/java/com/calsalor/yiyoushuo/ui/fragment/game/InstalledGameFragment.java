/*
 * Lists the user's installed games. requestData asks the remote API for installed games from the
 * given offset. It then replaces the GameItems wrapper in the response with its plain list and
 * marks the response empty when that list is empty. configureEmptyView sets the tip text and image
 * shown when there is nothing to list.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import java.util.List;

public class InstalledGameFragment extends GameListFragment {

    private GameRemoteApi gameApi = new GameServiceImpl();

    public static InstalledGameFragment newInstance(Bundle bundle) {
        // A null bundle is replaced, so callers may pass none.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("arg_load_on_start", true);
        InstalledGameFragment fragment = new InstalledGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ApiResponse requestData(boolean useCache, int offset, int page) throws NetException {
        // The useCache and page parameters are ignored, and the cache flag is always false.
        ApiResponse response = gameApi.getInstalledGames(false, offset, "", null);
        Object data = response.getData();
        if (data instanceof GameItems) {
            List<GameItemEntity> games = ((GameItems) data).getList();
            // With zero games, the response is flagged empty so the base class can show the empty
            // view configured below.
            if (ListUtils.isEmpty(games)) {
                response.setEmptyResult(true);
            }
            // The data becomes the list itself rather than the wrapper. Responses whose data is
            // not GameItems pass through unchanged.
            response.setData(games);
        }
        return response;
    }

    @Override
    protected boolean configureEmptyView(LoadingState emptyView) {
        emptyView.setViceEmptyTitle(getString(R.string.go_play_empty_tip));
        emptyView.setEmptyImage(R.drawable.img_play_game_empty);
        return true;
    }
}
