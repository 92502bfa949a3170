/*
 * Sends a user id and a model string to reportModel as GET query parameters and returns the raw
 * converted response on the io scheduler.
 */
package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ReportModelService extends BaseApiService {
    private ReportModelApi api = RetrofitServiceManager.getInstance().createService(ReportModelApi.class);

    /**
     * Unlike most sibling services it keeps the implicit public constructor, so the holder's
     * instance is not the only possible one.
     */
    public static ReportModelService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<Object> reportModel(String userId, String model) {
        return applySchedulers(api.reportModel(userId, model));
    }

    interface ReportModelApi {
        @GET("reportModel")
        Observable<Object> reportModel(@Query("userId") String userId, @Query("model") String model);
    }

    private static class SingletonHolder {
        static ReportModelService instance = new ReportModelService();
    }
}
