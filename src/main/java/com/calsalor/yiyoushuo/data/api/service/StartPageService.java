package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.component.webviewRes.ResModel;
import com.calsalor.yiyoushuo.data.api.meta.ActConfResult;
import com.calsalor.yiyoushuo.data.api.meta.StartPageData;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

public class StartPageService extends BaseApiService {

    private StartPageApi api = RetrofitServiceManager.getInstance().createService(StartPageApi.class);

    private static class InstanceHolder {
        static StartPageService instance = new StartPageService();
    }

    public static StartPageService getInstance() {
        return InstanceHolder.instance;
    }

    private StartPageService() {

    }

    public h<StartPageData> getStartPage(float screenWidth, float screenHeight) {
        // The date is the current time in milliseconds at call time, so each request carries a
        // different value.
        return applySchedulers(api.getStartPage(screenWidth, screenHeight, System.currentTimeMillis()));
    }

    public h<ActConfResult> getActConf() {
        return applySchedulers(api.getActConf());
    }

    public h<ResModel> getHybridResource(String version) {
        return applySchedulers(api.getHybridResource(version));
    }

    interface StartPageApi {
        @f(a = "startPage")
        h<StartPageData> getStartPage(@t(a = "width") float screenWidth, @t(a = "height") float screenHeight, @t(a = "date") long startTime);

        @f(a = "getActConf")
        h<ActConfResult> getActConf();

        @f(a = "getAppHybridResource")
        h<ResModel> getHybridResource(@t(a = "resourceVersion") String version);

    }
}
