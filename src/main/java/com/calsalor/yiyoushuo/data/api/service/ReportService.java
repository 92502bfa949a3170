/*
 * Singleton for two object actions, reporting and deleting user content, both GET requests
 * identified by objectType and objectId, returning untyped results on the io scheduler.
 */
package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ReportService extends BaseApiService {
    private ReportApi api = RetrofitServiceManager.getInstance().createService(ReportApi.class);

    /**
     * As in ReportModelService, an implicit public constructor exists alongside the holder
     * instance.
     */
    public static ReportService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<Object> reportObject(int objectType, long objectId) {
        return applySchedulers(api.reportObject(objectType, objectId));
    }

    public Observable<Object> deleteUgc(int objectType, long objectId) {
        // Goes to ugc/delete with the same two parameters as reportObject; only the path differs.
        return applySchedulers(api.deleteUgc(objectType, objectId));
    }
    interface ReportApi {


        @GET("ugc/delete")
        Observable<Object> deleteUgc(@Query("objectType") int objectType,
                                        @Query("objectId") long objectId);


        @GET("informant")
        Observable<Object> reportObject(@Query("objectType") int objectType,
                                               @Query("objectId") long objectId);
    }

    private static class SingletonHolder {
        static ReportService instance = new ReportService();
    }
}
