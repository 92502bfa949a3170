/*
 * Loads the games that have updates available, one page at a time, for the GameListFragment base.
 * requestData unwraps the GameItems payload into its plain list and flags an empty list so the
 * empty view configured below is used.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import java.util.List;

public class UpdateGameFragment extends GameListFragment {

  private GameRemoteApi gameService;

  {
    // The instance initializer sets up the service when the fragment is constructed, before any
    // load can run.
    gameService = new GameServiceImpl();
  }

  public static UpdateGameFragment newInstance(Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
    // This flag is written even into a bundle the caller supplied.
    bundle.putBoolean("arg_load_on_start", true);

    UpdateGameFragment fragment = new UpdateGameFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected ApiResponse requestData(boolean forceFetch, int lastRowId, int page)
      throws NetException {
    ApiResponse response = gameService.requestUpdatableGames(false, page, null);

    Object result = response.getData();
    // Only a GameItems payload is unwrapped; anything else, including null data, is returned
    // unchanged.
    if (result instanceof GameItems) {
      List<GameItemEntity> updateGameList = ((GameItems) result).getList();

      if (ListUtils.isEmpty(updateGameList)) {
        response.setEmptyResult(true);
      }

      // The data is replaced by the bare list even when that list is empty, so callers receive a
      // List rather than GameItems.
      response.setData(updateGameList);
    }
    return response;
  }

  @Override
  protected boolean configureEmptyView(LoadingState loadingState) {
    loadingState.setViceEmptyTitle(getString(R.string.update_empty_tip));
    loadingState.setEmptyImage(R.drawable.img_update_game_empty);
    return true;
  }
}
