package com.calsalor.yiyoushuo.data.api.service;

import java.util.List;

import io.reactivex.Observable;

/**
 * Search hints for the search box: the hot game search tips.
 */
public class SearchService {

    private SearchService() {
    }

    public static SearchService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Delegates to HotGameSearchService, so the hints are the hot game search tips.
     */
    public Observable<List<String>> fetchSearchHints() {
        return HotGameSearchService.getInstance().getHotGameSearchTip();
    }

    /**
     * The holder class makes the instance created lazily and once, with class loading as the
     * guard.
     */
    private static class SingletonHolder {
        static final SearchService instance = new SearchService();
    }
}
