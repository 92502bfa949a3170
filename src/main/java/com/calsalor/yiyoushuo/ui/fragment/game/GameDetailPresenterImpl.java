/*
 * Drives the game detail screen across two request styles. The game info and the tribe join use
 * the callback-based stack, while sharing and following use GameService observables observed on
 * the main thread. The game info is fetched synchronously and returned to the caller. The view
 * must be a Fragment, since it is cast to one for the join callback.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameDetailPresenter;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the game info through the older request stack, joins the game's tribe, and follows and
 * shares the game through GameService.
 */
public class GameDetailPresenterImpl implements GameDetailPresenter {

    private final GameServiceImpl gameService;
    private final CommentRemoteSource tribeSource;
    private final GameDetailView view;

    public GameDetailPresenterImpl(GameServiceImpl gameService, CommentRemoteSource tribeSource,
                                   GameDetailView view) {
        this.gameService = gameService;
        this.tribeSource = tribeSource;
        this.view = view;
    }

    @Override
    public ApiResponse loadGameInfo(String gameId) {
        // Blocking call with no callback; the caller receives the response.
        return gameService.requestGameInfo(false, gameId, null);
    }

    @Override
    public void joinTribe(final String tribeId, String tribeName) {
        // The tribe id string is parsed with Long.parseLong, so a non-numeric id throws
        // NumberFormatException before any request is made. The view is cast to Fragment to bind
        // the callback.
        tribeSource.requestJoinTribe(true, Long.parseLong(tribeId), new AsyncCallback<String>((Fragment) view) {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // Shows "已加入" followed by the tribe name, then opens the tribe with the original
                // string id.
                view.showToast("已加入" + tribeName);
                view.openTribeDetail(tribeId);
            }

            @Override
            public void onFailure(ApiResponse<String> response) {
                view.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void share(long gameId) {
        GameService.getInstance().getGameShare(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Copies the share result's url, title, content and icon into a ShareEntity,
                    // the type that the view's shareGame takes.
                    ShareEntity entity = new ShareEntity();
                    entity.setUrl(result.getUrl());
                    entity.setTitle(result.getTitle());
                    entity.setContent(result.getContent());
                    entity.setIcon(result.getIcon());
                    view.shareGame(entity);
                }, error -> view.showToast(error.getMessage()));
    }

    @Override
    public void toggleFollow(GameInfoEntity gameInfo) {
        // Sends followGame for the game's id. Success leaves the view unchanged, and an error's
        // message is shown as a toast on the main thread.
        GameService.getInstance().followGame(gameInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> view.showToast(error.getMessage()));
    }
}
