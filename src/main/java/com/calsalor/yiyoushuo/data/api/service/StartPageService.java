/*
 * Fetches launch-time data through a lazily created singleton: the start page for a screen size,
 * the ActConfResult from getActConf, and the hybrid resource for a given version. Each method
 * forwards to StartPageApi and wraps the call with applySchedulers.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.component.webviewRes.ResModel;
import com.calsalor.yiyoushuo.data.api.meta.ActConfResult;
import com.calsalor.yiyoushuo.data.api.meta.StartPageData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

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

    public Observable<StartPageData> getStartPage(float screenWidth, float screenHeight) {
        // Adds the current time in milliseconds as the date query value, so each call has a
        // different URL; width and height are sent as floats.
        return applySchedulers(api.getStartPage(screenWidth, screenHeight, System.currentTimeMillis()));
    }

    public Observable<ActConfResult> getActConf() {
        return applySchedulers(api.getActConf());
    }

    public Observable<ResModel> getHybridResource(String version) {
        // The version string is sent as the resourceVersion query value.
        return applySchedulers(api.getHybridResource(version));
    }

    interface StartPageApi {
        @GET("startPage")
        Observable<StartPageData> getStartPage(@Query("width") float screenWidth, @Query("height") float screenHeight, @Query("date") long startTime);

        @GET("getActConf")
        Observable<ActConfResult> getActConf();

        @GET("getAppHybridResource")
        Observable<ResModel> getHybridResource(@Query("resourceVersion") String version);

    }
}
