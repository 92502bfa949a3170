package com.calsalor.yiyoushuo.data.api.service;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.AppConfig.AppGlobals;
import com.calsalor.yiyoushuo.data.api.meta.DownloadCompleteResult;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;

/**
 * 上报内容api
 */
public class ReportService2 extends BaseApiService {
    /**
     * Singleton wrapper for report calls; the proxy is created once with the instance.
     */
    private ReportApi api = RetrofitServiceManager.getInstance().createService(ReportApi.class);

    private ReportService2() {
    }

    public static ReportService2 getInstance() {
        return ReportService2.SingletonHolder.instance;
    }

    /**
     * The report type is always sent as 0 from this method.
     */
    public h<DownloadCompleteResult> getDownloadComplete(long gameId) {
        return applySchedulers(api.getDownloadComplete(0, gameId));
    }

    /**
     * Argument order is shifted against the field names: bizVal goes out as "gameId", the
     * registrationId argument as "bizVal", and the JPush registration id read at call time as
     * "rid".
     */
    public h<Object> statLog(int statType,long bizVal, String registrationId){
        return applySchedulers(api.statLog(statType, bizVal, registrationId, JPushInterface.getRegistrationID(AppGlobals.application)));
    }


    private static class SingletonHolder {
        static ReportService2 instance = new ReportService2();
    }

    interface ReportApi {
        @f(a = "downloadComplete")
        h<DownloadCompleteResult> getDownloadComplete(@t(a = "type") int type,
                                                               @t(a = "id") long id);

        /**
         * Form-encoded POST, so each value is sent as a form field instead of a query parameter.
         */
        @e
        @o(a = "statLog")
        h<Object> statLog(@c(a = "statType") int statType, @c(a = "gameId") long gameId, @c(a = "bizVal") String localPushId, @c(a = "rid") String registrationId);
    }
}
