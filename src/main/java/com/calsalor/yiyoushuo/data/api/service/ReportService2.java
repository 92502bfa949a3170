/*
 * Sends download-completion and statistics reports to the server. Each public method uses the
 * singleton's one Retrofit proxy and wraps the result with the inherited applySchedulers.
 * reportAction, reportCommentReply and reportDownloadResult each forward their arguments unchanged
 * to report, which posts the statLog form.
 */
package com.calsalor.yiyoushuo.data.api.service;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.meta.DownloadCompleteResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 上报内容api
 */
public class ReportService2 extends BaseApiService {
    private ReportApi api = RetrofitServiceManager.getInstance().createService(ReportApi.class);

    private ReportService2() {
    }

    public static ReportService2 getInstance() {
        return ReportService2.SingletonHolder.instance;
    }

    public Observable<DownloadCompleteResult> completeDownloadTask(long gameId) {
        // The type query parameter is always 0 here; only the game id varies.
        return applySchedulers(api.getDownloadComplete(0, gameId));
    }

    public Observable<Object> report(int statType,long bizVal, String registrationId){
        // Form mapping as written: statType goes to statType, bizVal to the gameId field, the
        // registrationId argument to the bizVal field, and the JPush registration ID read with the
        // application context to rid.
        return applySchedulers(api.statLog(statType, bizVal, registrationId, JPushInterface.getRegistrationID(AppGlobals.application)));
    }

    public Observable<Object> reportAction(int statType, long bizVal, String registrationId) {
        return report(statType, bizVal, registrationId);
    }

    public Observable<Object> reportCommentReply(int statType, long bizVal, String registrationId) {
        return report(statType, bizVal, registrationId);
    }

    public Observable<Object> reportDownloadResult(int statType, long bizVal, String registrationId) {
        return report(statType, bizVal, registrationId);
    }


    private static class SingletonHolder {
        static ReportService2 instance = new ReportService2();
    }

    interface ReportApi {
        @GET("downloadComplete")
        Observable<DownloadCompleteResult> getDownloadComplete(@Query("type") int type,
                                                               @Query("id") long id);

        @FormUrlEncoded
        @POST("statLog")
        Observable<Object> statLog(@Field("statType") int statType, @Field("gameId") long gameId, @Field("bizVal") String localPushId, @Field("rid") String registrationId);
    }
}
