/*
 * Fetches hot game search tips as a list of strings from the hotGameSearchTip GET endpoint. The
 * call goes through one shared Retrofit proxy, and the raw Observable passes through the inherited
 * applySchedulers before it is returned.
 */
package com.calsalor.yiyoushuo.data.api.service;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

public class HotGameSearchService extends BaseApiService {
    private HotGameSearchApi api = RetrofitServiceManager.getInstance().createService(HotGameSearchApi.class);

    private HotGameSearchService() {
    }

    public static HotGameSearchService getInstance() {
        return HotGameSearchService.SingletonHolder.instance;
    }

    public Observable<List<String>> getHotGameSearchTip(){
        return applySchedulers(api.getHotGameSearchTip());
    }

    /**
     * This holder class loads on the first getInstance call, so the instance and its proxy are
     * built once.
     */
    private static class SingletonHolder {
        static HotGameSearchService instance = new HotGameSearchService();
    }

    /**
     * 热门游戏搜索相关api
     */
    interface HotGameSearchApi {
        @GET("hotGameSearchTip")
        Observable<List<String>> getHotGameSearchTip();
    }

}
