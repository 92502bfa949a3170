/*
 * Exposes the getAdWindow endpoint through a lazily created singleton: the holder class builds the
 * one instance on the first getInstance call, and the request passes through applySchedulers from
 * BaseApiService before it is returned.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.AdWindowResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class AdWindowService extends BaseApiService {

    private AdWindowApi api = RetrofitServiceManager.getInstance().createService(AdWindowApi.class);

    private static class InstanceHolder {
        static AdWindowService instance = new AdWindowService();
    }

    public static AdWindowService getInstance() {
        return AdWindowService.InstanceHolder.instance;
    }

    public Observable<AdWindowResult> getAdWindow(int type, long uid) {
        return applySchedulers(api.getAdWindow(type, uid));
    }

    interface AdWindowApi {
        /**
         * The uid argument is sent under the query key lastAD, and type under launchType.
         */
        @GET("getAdWindow")
        Observable<AdWindowResult> getAdWindow(@Query("launchType") int type, @Query("lastAD") long uid);
    }
}
