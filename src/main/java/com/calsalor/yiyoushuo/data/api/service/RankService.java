package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.RankGameList;
import com.calsalor.yiyoushuo.data.api.meta.RankList;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

public class RankService extends BaseApiService {
    private RankApi api = RetrofitServiceManager.getInstance().createService(RankApi.class);

    private RankService() {
    }

    public static RankService getInstance() {
        return SingletonHolder.instance;
    }

    public h<RankList> getRankList(int page, int type) {
        return applySchedulers(api.getRankList(page, type));
    }

    public h<RankGameList> getRankGameList(int page, int type, int sortType, int objectType) {
        // A null objectId is left out of the query string, so this call omits objectId entirely;
        // the page size is fixed at 10.
        return applySchedulers(api.getRankGameList(page, 10, type, sortType, null, objectType));
    }

    public h<RankGameList> getRankGameListByObject(int page, int type, int sortType, long objectId, int objectType) {
        // The long objectId is autoboxed to Long and sent as a query parameter.
        return applySchedulers(api.getRankGameList(page, 10, type, sortType, objectId, objectType));
    }

    interface RankApi {
        @f(a = "gameRankingList")
        h<RankList> getRankList(@t(a = "page") int page,
                                @t(a = "type") int type);

        @f(a = "v2/gameRankingList")
        h<RankGameList> getRankGameList(@t(a = "page") int page,
                                        @t(a = "pageSize") int pageSize,
                                        @t(a = "type") int type,
                                        @t(a = "sortType") int sortType,
                                        @t(a = "objectId") Long objectId,
                                        @t(a = "objectType") int objectType);
    }

    private static class SingletonHolder {
        static RankService instance = new RankService();
    }

}
