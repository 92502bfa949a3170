/*
 * Singleton for game ranking lists. Two facade methods share the v2 endpoint with a fixed page
 * size of 10, differing only in whether objectId is sent.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.RankGameList;
import com.calsalor.yiyoushuo.data.api.meta.RankList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RankService extends BaseApiService {
    private RankApi api = RetrofitServiceManager.getInstance().createService(RankApi.class);

    private RankService() {
    }

    public static RankService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<RankList> getRankList(int page, int type) {
        return applySchedulers(api.getRankList(page, type));
    }

    public Observable<RankGameList> getRankGameList(int page, int type, int sortType, int objectType) {
        // Passing null leaves objectId out of the query, since Retrofit skips null @Query values;
        // e.g. page 2, type 1, sortType 0, objectType 3 yields
        // page=2&pageSize=10&type=1&sortType=0&objectType=3.
        return applySchedulers(api.getRankGameList(page, 10, type, sortType, null, objectType));
    }

    public Observable<RankGameList> getRankGameListByObject(int page, int type, int sortType, long objectId, int objectType) {
        // objectId is autoboxed to a non-null Long, so it is always sent, including a value of 0.
        return applySchedulers(api.getRankGameList(page, 10, type, sortType, objectId, objectType));
    }

    interface RankApi {
        @GET("gameRankingList")
        Observable<RankList> getRankList(@Query("page") int page,
                                @Query("type") int type);

        /**
         * objectId is a boxed Long so it can be null; the other parameters are primitives and
         * always present.
         */
        @GET("v2/gameRankingList")
        Observable<RankGameList> getRankGameList(@Query("page") int page,
                                        @Query("pageSize") int pageSize,
                                        @Query("type") int type,
                                        @Query("sortType") int sortType,
                                        @Query("objectId") Long objectId,
                                        @Query("objectType") int objectType);
    }

    private static class SingletonHolder {
        static RankService instance = new RankService();
    }

}
