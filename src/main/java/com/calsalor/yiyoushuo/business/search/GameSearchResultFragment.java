/*
 * Shows game results for a keyword search by filling in the paging base class: it builds an
 * adapter of game rows, takes the game list and has-more flag from each response, and asks the
 * service for search type 1. A row click passes the game id to the host activity. The title is set
 * from the keyword in onCreate, and every page-1 response posts the total game count on the event
 * bus.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.IntPairArgs;
import com.calsalor.yiyoushuo.business.holders.game.GameSearchVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 游戏搜索结果
 */

public class GameSearchResultFragment extends BaseSearchResultFragment<GameInfoData> {
    public static Fragment newInstance(){
        return new GameSearchResultFragment();
    }

    @Override
    protected MultiTypeAdapter createAdapter(ImageLoader imageLoader) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(GameInfoData.class, new GameSearchVH(imageLoader, this::onGameClicked));
        return adapter;
    }

    /**
     * The activity must implement SearchListener; the row position is not used.
     */
    private void onGameClicked(int position, GameInfoData entity) {
        ((SearchListener) getActivity()).onGameClick(entity.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((SearchHost) getActivity()).setToolsVisibility(View.VISIBLE);
        // The title uses the raw keyword argument, while the base class searches with spaces
        // removed; without arguments the keyword is an empty string.
        String keyword = getArguments() != null ? getArguments().getString("arg_search_keyword") : "";
        ((SearchHost) getActivity()).setTitleText(getString(R.string.label_search_game_tip, keyword));
        ((SearchHost) getActivity()).setToolsButton(null, 0, null);
    }

    @Override
    protected void onResultLoaded(SearchResult result) {
        super.onResultLoaded(result);
        // Runs for each page-1 response, empty ones included, so listeners also receive the count
        // when no games were found.
        EventBus.getInstance().post(EventCodes.SEARCH_GAME_COUNT, new IntPairArgs(SearchConfig.TYPE_GAME, result.getGameCount()));
    }

    @Override
    protected List<GameInfoData> extractList(SearchResult result) {
        // A null response yields a null list, which showResult treats as a page with no items.
        return result == null ? null : result.getGameList();
    }

    @Override
    protected boolean hasMoreData(SearchResult result) {
        // A null response counts as having no more pages.
        return result != null && result.isHasMoreGame();
    }

    @Override
    protected int getSearchType() {
        // This value is sent as the search type in every loadPage request.
        return 1;
    }

}
