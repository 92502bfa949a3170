package com.calsalor.yiyoushuo.ui.fragment.game.contract;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

/**
 * Pages through a game list: the first page is loaded in place (on the loading worker thread),
 * refresh and load-more answer through the GameListView.
 */
public interface GameListPresenter {

    /**
     * Returns the response instead of calling back, so it must not run on the main thread.
     */
    ApiResponse requestFirstPage();

    void refresh();

    /**
     * Loads the page after the given one.
     */
    void loadMore(int page);
}
