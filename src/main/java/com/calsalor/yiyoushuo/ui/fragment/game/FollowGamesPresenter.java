/*
 * Fetches pages of the user's followed games through ApiRequester. The first page is fetched
 * synchronously and returned to the caller. Refresh and load-more run asynchronously: they hand
 * the page to the view, or show the response message on failure. All three share one request
 * builder that varies only the async flag, the page number and the callback.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.data.entity.game.FollowGames;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.repository.GameRemoteRepository;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameListPresenter;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameListView;

/**
 * Pages through the games the user follows (GET myFollowGames).
 */
public class FollowGamesPresenter implements GameListPresenter {

    private final GameRemoteRepository repository;
    private final GameListView view;

    public FollowGamesPresenter(GameRemoteRepository repository, GameListView view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public ApiResponse requestFirstPage() {
        // Synchronous with no callback: the caller gets the response directly.
        return request(false, 1, null);
    }

    @Override
    public void refresh() {
        request(true, 1, new AsyncCallback<FollowGames>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<FollowGames> response) {
                view.onRefreshed(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<FollowGames> response) {
                view.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void loadMore(int page) {
        // page is the last page already loaded, so the next one is requested: after page 2, page 3
        // is fetched.
        request(true, page + 1, new AsyncCallback<FollowGames>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<FollowGames> response) {
                view.onMoreLoaded(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<FollowGames> response) {
                view.showToast(response.getMessage());
            }
        });
    }

    private ApiResponse request(boolean async, int page, AsyncCallback<FollowGames> callback) {
        RequestParams params = new RequestParams();
        // Only the page number is sent as a parameter.
        params.put("page", page);
        return ApiRequester.getRequest(async, ApiUrls.URL_MY_FOLLOW_GAMES, params, FollowGames.class, callback);
    }
}
