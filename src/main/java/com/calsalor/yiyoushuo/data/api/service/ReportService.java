package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

public class ReportService extends BaseApiService {
    /**
     * This class declares no private constructor, so it can be instantiated outside the holder.
     */
    private ReportApi api = RetrofitServiceManager.getInstance().createService(ReportApi.class);

    public static ReportService getInstance() {
        return SingletonHolder.instance;
    }

    public h<Object> reportObject(int objectType, long objectId) {
        return applySchedulers(api.reportObject(objectType, objectId));
    }

    public h<Object> deleteUgc(int objectType, long objectId) {
        return applySchedulers(api.deleteUgc(objectType, objectId));
    }
    interface ReportApi {


        /**
         * Deleting is sent as a GET with query parameters, not as a POST.
         */
        @f(a = "ugc/delete")
        h<Object> deleteUgc(@t(a = "objectType") int objectType,
                                        @t(a = "objectId") long objectId);


        /**
         * objectType and objectId together identify what is being reported.
         */
        @f(a = "informant")
        h<Object> reportObject(@t(a = "objectType") int objectType,
                                               @t(a = "objectId") long objectId);
    }

    private static class SingletonHolder {
        static ReportService instance = new ReportService();
    }
}
