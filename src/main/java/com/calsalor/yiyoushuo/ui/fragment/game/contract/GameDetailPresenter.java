package com.calsalor.yiyoushuo.ui.fragment.game.contract;

import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

/**
 * Presenter of the older game detail screen.
 */
public interface GameDetailPresenter extends BasePresenter {

    /**
     * Loads the game info; runs on the loading worker thread.
     */
    ApiResponse loadGameInfo(String gameId);

    /**
     * tribeId must parse as a long. tribeName is used only in the message shown after joining.
     */
    void joinTribe(String tribeId, String tribeName);

    /**
     * Answers through GameDetailView.shareGame, or with a toast on failure.
     */
    void share(long gameId);

    /**
     * Sends the follow state the view has already switched to.
     */
    void toggleFollow(GameInfoEntity gameInfo);
}
