/*
 * Wraps the tribe endpoints: view history, the tribe home list, tribe detail and post publishing.
 * Requests go through one shared Retrofit proxy and the inherited applySchedulers, and
 * getRecentTribes and getTribeList simply forward to getTribeViewHistory and getTribeHome. All
 * three publish methods post a form to the same v2/publishPost path. They differ only in which
 * ids, fixed type string and media fields they include.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TribeDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.TribeList;
import com.calsalor.yiyoushuo.data.api.meta.TribeResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * tribe相关api
 */
public class TribeService extends BaseApiService {
    /**
     * Built once with the singleton, and the holder class delays that until the first getInstance
     * call.
     */
    private TribeApi api = RetrofitServiceManager.getInstance().createService(TribeApi.class);

    private TribeService() {
    }

    public static TribeService getInstance() {
        return TribeService.SingletonHolder.instance;
    }

    public Observable<TribeList> getTribeViewHistory(int page, int count) {
        return applySchedulers(api.getTribeViewHistory(page, count));
    }

    /**
     * option is sent unchanged as the option query parameter; getTribeList passes its listMode
     * through here.
     */
    public Observable<TribeResult> getTribeHome(int page, int option){
        return applySchedulers(api.getTribeHome(page, option));
    }

    /**
     * Recently visited tribes: the view history.
     */
    public Observable<TribeList> getRecentTribes(int page, int count) {
        return getTribeViewHistory(page, count);
    }

    /**
     * The tribe list of the tribe tab: the tribe home page in the given list mode.
     */
    public Observable<TribeResult> getTribeList(int page, int listMode) {
        return getTribeHome(page, listMode);
    }

    public Observable<TribeDetailResult> getTribeDetail(long tribeId){
        return applySchedulers(api.getTribeDetail(tribeId));
    }

    /**
     * Sends tribeId but no gameId, puts the mac argument in the brand form field, and fixes type
     * to "1".
     */
    public Observable<PostInfoData> publishTribePost(long tribeId, String title, String content, String mac, String model){
        return applySchedulers(api.publishTribePost(tribeId, title, content, mac, "1", model));
    }

    /**
     * Same form as publishTribePost except that gameId replaces tribeId; type is likewise fixed to
     * "1".
     */
    public Observable<PostInfoData> publishGamePost(long gameId, String title, String content, String mac, String model){
        return applySchedulers(api.publishGamePost(gameId, title, content, mac, "1", model));
    }

    /**
     * Sends both ids plus imgData and videoData, with type fixed to "2"; this method passes the
     * two media strings through unchanged.
     */
    public Observable<PostInfoData> publishPostWithMedia(long tribeId, long gameId, String title, String content, String mac, String model, String imgData, String videoData){
        return applySchedulers(api.publishPostWithMedia(tribeId, gameId, title, content, mac, "2", model, imgData, videoData));
    }


    private static class SingletonHolder {
        static TribeService instance = new TribeService();
    }

    interface TribeApi {
        /**
         * page and count go out as query parameters, so page 2 with count 10 requests
         * tribeViewHistory?page=2&count=10.
         */
        @GET("tribeViewHistory")
        Observable<TribeList> getTribeViewHistory(@Query("page") int page,
                                               @Query("count") int count);

        @GET("tribeDetail")
        Observable<TribeDetailResult> getTribeDetail(@Query("tribeId") long tribeId);

        @FormUrlEncoded
        @POST("v2/publishPost")
        Observable<PostInfoData> publishTribePost(@Field("tribeId") long tribeId,
                                                         @Field("title") String title,
                                                         @Field("content") String content,
                                                         @Field("brand") String mac,
                                                         @Field("type") String type,
                                                         @Field("model") String model);

        @FormUrlEncoded
        @POST("v2/publishPost")
        Observable<PostInfoData> publishGamePost(@Field("gameId") long gameId,
                                       @Field("title") String title,
                                       @Field("content") String content,
                                       @Field("brand") String mac,
                                       @Field("type") String type,
                                       @Field("model") String model);

        @FormUrlEncoded
        @POST("v2/publishPost")
        Observable<PostInfoData> publishPostWithMedia(@Field("tribeId") long tribeId,
                                         @Field("gameId") long gameId,
                                         @Field("title") String title,
                                         @Field("content") String content,
                                         @Field("brand") String mac,
                                         @Field("type") String type,
                                         @Field("model") String model,
                                         @Field("imgData") String imgData,
                                         @Field("videoData") String videoData);

        /**
         * page and option are query parameters; for example page 2, option 1 gives
         * tribeHome?page=2&option=1.
         */
        @GET("tribeHome")
        Observable<TribeResult> getTribeHome(@Query("page") int page, @Query("option") int option);

    }
}
