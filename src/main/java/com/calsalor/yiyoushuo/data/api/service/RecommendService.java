/*
 * Singleton for the discover tab: home layout, recommended UGC feed, recommended games and
 * recommended comments. Each method delegates to a Retrofit proxy and schedules the observable on
 * io.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DiscoverHomeResult;
import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 发现tab接口
 */

public class RecommendService extends BaseApiService {
    private RecommendService() {
        // The proxy is assigned here; the field below has no initializer, so nothing resets it
        // after this assignment.
        this.api = RetrofitServiceManager.getInstance().createService(RecommendApi.class);
    }

    private RecommendApi api;

    public static RecommendService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<DiscoverHomeResult> getDiscoverHome() {
        return applySchedulers(api.getDiscoverHome());
    }

    public Observable<DynamicResult> getRecUgcList(long minId, long maxId, int limit) {
        // Sent as minID and maxID query parameters together with limit; all three are always
        // present.
        return applySchedulers(api.getRecUgcList(minId, maxId, limit));
    }

    public Observable<RecGameResult> getRecGames(int page) {
        // Only the page is sent, with no gameId.
        return applySchedulers(api.getRecGames(page));
    }

    public Observable<RecGameResult> getRecGamesByGame(int page, long gameId) {
        // Same home/recGameList path as getRecGames with an extra gameId query parameter.
        return applySchedulers(api.getRecGamesByGame(page, gameId));
    }

    public Observable<GameCommentListResult> getRecommendComments(int page) {
        // Page size is fixed at 10; e.g. page 3 sends page=3&limit=10.
        int limit = 10;
        return applySchedulers(api.getRecRecommend(page, limit));
    }

    interface RecommendApi {
        @GET("v2/discoverHome")
        Observable<DiscoverHomeResult> getDiscoverHome();

        @GET("home/recUgcList")
        Observable<DynamicResult> getRecUgcList(@Query("minID") long minId,
                                       @Query("maxID") long maxId,
                                       @Query("limit") int limit);

        @GET("home/recGameList")
        Observable<RecGameResult> getRecGames(@Query("page") int page);

        @GET("home/recGameList")
        Observable<RecGameResult> getRecGamesByGame(@Query("page") int page, @Query("gameId") long gameId);

        /**
         * limit is supplied only by getRecommendComments, which fixes it at 10.
         */
        @GET("recRecommend")
        Observable<GameCommentListResult> getRecRecommend(@Query("page") int page,
                                                 @Query("limit") int limit);
    }

    private static class SingletonHolder {
        static RecommendService instance = new RecommendService();
    }
}
