/*
 * Singleton wrapper that fetches operation collections by group key, returning observables
 * scheduled on io through the base helper.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.BannerResult;
import com.calsalor.yiyoushuo.data.api.meta.HotTopicResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class CollectionService extends BaseApiService {
    /**
     * Built when the holder first creates the instance, which also forces creation of the shared
     * Retrofit manager.
     */
    private CollectionApi api = RetrofitServiceManager.getInstance().createService(CollectionApi.class);

    private CollectionService() {
    }

    public static CollectionService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<BannerResult> getBanners() {
        // Both methods post to the same endpoint; only the single group key sent, banner or ugc,
        // and the type the JSON is converted into differ.
        String[] groupKeys = {"banner"};
        return applySchedulers(api.getCollectionBanners(groupKeys));
    }

    public Observable<HotTopicResult> getHotTopics() {
        String[] groupKeys = {"ugc"};
        return applySchedulers(api.getHotTopicList(groupKeys));
    }

    interface CollectionApi {

        @FormUrlEncoded
        @POST("op/collection/list")
        Observable<BannerResult> getCollectionBanners(@Field("groupKeys") String[] groupKeys);

        @FormUrlEncoded
        @POST("op/collection/list")
        Observable<HotTopicResult> getHotTopicList(@Field("groupKeys") String[] groupKeys);
    }

    private static class SingletonHolder {
        static CollectionService instance = new CollectionService();
    }

}
