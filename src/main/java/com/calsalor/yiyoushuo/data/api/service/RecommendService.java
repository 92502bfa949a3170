package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DiscoverHomeResult;
import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

/**
 * 发现tab接口
 */

public class RecommendService extends BaseApiService {
    private RecommendService() {
        // The api is created in the constructor, so it exists before any call through getInstance.
        this.api = RetrofitServiceManager.getInstance().createService(RecommendApi.class);
    }

    private RecommendApi api;

    public static RecommendService getInstance() {
        return SingletonHolder.instance;
    }

    public h<DiscoverHomeResult> getDiscoverHome() {
        return applySchedulers(api.getDiscoverHome());
    }

    /**
     * minId and maxId bound the window of UGC items to fetch, and limit caps the page size.
     */
    public h<DynamicResult> getRecUgcList(long minId, long maxId, int limit) {
        return applySchedulers(api.getRecUgcList(minId, maxId, limit));
    }

    public h<RecGameResult> getRecGames(int page) {
        return applySchedulers(api.getRecGames(page));
    }

    public h<RecGameResult> getRecGamesByGame(int page, long gameId) {
        // Same endpoint as getRecGames; the extra gameId query narrows recommendations to one
        // game.
        return applySchedulers(api.getRecGamesByGame(page, gameId));
    }

    public h<GameCommentListResult> getRecommendComments(int page) {
        // Page size is fixed at 10 comments per page.
        int limit = 10;
        return applySchedulers(api.getRecRecommend(page, limit));
    }

    interface RecommendApi {
        @f(a = "v2/discoverHome")
        h<DiscoverHomeResult> getDiscoverHome();

        @f(a = "home/recUgcList")
        h<DynamicResult> getRecUgcList(@t(a = "minID") long minId,
                                       @t(a = "maxID") long maxId,
                                       @t(a = "limit") int limit);

        /**
         * getRecGames and getRecGamesByGame share this path and differ only in the gameId
         * parameter.
         */
        @f(a = "home/recGameList")
        h<RecGameResult> getRecGames(@t(a = "page") int page);

        @f(a = "home/recGameList")
        h<RecGameResult> getRecGamesByGame(@t(a = "page") int page, @t(a = "gameId") long gameId);

        @f(a = "recRecommend")
        h<GameCommentListResult> getRecRecommend(@t(a = "page") int page,
                                                 @t(a = "limit") int limit);
    }

    private static class SingletonHolder {
        static RecommendService instance = new RecommendService();
    }
}
