package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TribeDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.TribeList;
import com.calsalor.yiyoushuo.data.api.meta.TribeResult;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;

/**
 * tribe相关api
 */
public class TribeService extends BaseApiService {
    /**
     * Singleton wrapper for tribe and post APIs; the proxy is created once with the instance.
     */
    private TribeApi api = RetrofitServiceManager.getInstance().createService(TribeApi.class);

    private TribeService() {
    }

    public static TribeService getInstance() {
        return TribeService.SingletonHolder.instance;
    }

    public h<TribeList> getTribeViewHistory(int page, int count) {
        return applySchedulers(api.getTribeViewHistory(page, count));
    }

    public h<TribeResult> getTribeHome(int page, int option){
        return applySchedulers(api.getTribeHome(page, option));
    }

    public h<TribeDetailResult> getTribeDetail(long tribeId){
        return applySchedulers(api.getTribeDetail(tribeId));
    }

    /**
     * Posts to a tribe with type fixed to "1"; the mac argument is sent under the form name
     * "brand".
     */
    public h<PostInfoData> publishTribePost(long tribeId, String title, String content, String mac, String model){
        return applySchedulers(api.publishTribePost(tribeId, title, content, mac, "1", model));
    }

    /**
     * Same endpoint as tribe posts, but keyed by gameId instead of tribeId; type is also "1".
     */
    public h<PostInfoData> publishGamePost(long gameId, String title, String content, String mac, String model){
        return applySchedulers(api.publishGamePost(gameId, title, content, mac, "1", model));
    }

    /**
     * Media posts send both ids and type "2"; imgData and videoData are passed through as strings
     * unchanged.
     */
    public h<PostInfoData> publishPostWithMedia(long tribeId, long gameId, String title, String content, String mac, String model, String imgData, String videoData){
        return applySchedulers(api.publishPostWithMedia(tribeId, gameId, title, content, mac, "2", model, imgData, videoData));
    }


    private static class SingletonHolder {
        static TribeService instance = new TribeService();
    }

    interface TribeApi {
        @f(a = "tribeViewHistory")
        h<TribeList> getTribeViewHistory(@t(a = "page") int page,
                                               @t(a = "count") int count);

        @f(a = "tribeDetail")
        h<TribeDetailResult> getTribeDetail(@t(a = "tribeId") long tribeId);

        /**
         * These three methods share the "v2/publishPost" endpoint and differ only in which fields
         * they send, so the server tells them apart by the fields present and by type.
         */
        @e
        @o(a = "v2/publishPost")
        h<PostInfoData> publishTribePost(@c(a = "tribeId") long tribeId,
                                                         @c(a = "title") String title,
                                                         @c(a = "content") String content,
                                                         @c(a = "brand") String mac,
                                                         @c(a = "type") String type,
                                                         @c(a = "model") String model);

        @e
        @o(a = "v2/publishPost")
        h<PostInfoData> publishGamePost(@c(a = "gameId") long gameId,
                                       @c(a = "title") String title,
                                       @c(a = "content") String content,
                                       @c(a = "brand") String mac,
                                       @c(a = "type") String type,
                                       @c(a = "model") String model);

        @e
        @o(a = "v2/publishPost")
        h<PostInfoData> publishPostWithMedia(@c(a = "tribeId") long tribeId,
                                         @c(a = "gameId") long gameId,
                                         @c(a = "title") String title,
                                         @c(a = "content") String content,
                                         @c(a = "brand") String mac,
                                         @c(a = "type") String type,
                                         @c(a = "model") String model,
                                         @c(a = "imgData") String imgData,
                                         @c(a = "videoData") String videoData);

        @f(a = "tribeHome")
        h<TribeResult> getTribeHome(@t(a = "page") int page, @t(a = "option") int option);

    }
}
