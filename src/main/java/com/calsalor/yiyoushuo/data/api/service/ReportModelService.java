package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

public class ReportModelService extends BaseApiService {
    /**
     * No private constructor, so more than one instance is possible.
     */
    private ReportModelApi api = RetrofitServiceManager.getInstance().createService(ReportModelApi.class);

    public static ReportModelService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * userId is sent as a string query parameter alongside model.
     */
    public h<Object> reportModel(String userId, String model) {
        return applySchedulers(api.reportModel(userId, model));
    }

    interface ReportModelApi {
        @f(a = "reportModel")
        h<Object> reportModel(@t(a = "userId") String userId, @t(a = "model") String model);
    }

    private static class SingletonHolder {
        static ReportModelService instance = new ReportModelService();
    }
}
