/*
 * Connects the search view to the remote match API and the local history store. The view passed in
 * is cast to Context for the DAO and to FragmentActivity for the request callback, so it must be a
 * FragmentActivity. A match result comes back through the AsyncCallback to showMatchingResult; on
 * failure, the callback's default failure handling runs and then the view's toolbar is reset.
 */
package com.calsalor.yiyoushuo.business.search;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.data.local.history.SearchHistory;
import com.calsalor.yiyoushuo.data.local.history.SearchHistoryDao;
import com.calsalor.yiyoushuo.data.remote.api2.SearchApi;
import com.calsalor.yiyoushuo.data.remote.api2.SearchApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchApi searchService;

    private SearchContract.SearchView view;

    private SearchHistoryDao historyStore;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.searchService = new SearchApiImpl();
        this.historyStore = new SearchHistoryDao(((Context)view));
    }

    @Override
    public void search(String keyword) {
        searchService.matchText(true, keyword, new AsyncCallback<MatchingText>((FragmentActivity) view) {
            @Override
            public void onSuccess(ApiResponse<MatchingText> response) {
                view.showMatchingResult(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<MatchingText> response) {
                super.onFailure(response);
                view.initToolbar();
            }
        });
    }

    @Override
    public void saveHistory(String text) {
        // Wraps the raw text in a SearchHistory entity; the DAO's saveIfAbsent decides whether it
        // is written.
        SearchHistory history = new SearchHistory(text);
        historyStore.saveIfAbsent(history);
    }

}
