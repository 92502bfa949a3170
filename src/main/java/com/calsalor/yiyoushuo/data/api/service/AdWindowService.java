package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.AdWindowResult;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

/**
 * Lazily created singleton via the holder idiom. The class loads on the first getInstance() call.
 */
public class AdWindowService extends BaseApiService {

    private AdWindowApi api = RetrofitServiceManager.getInstance().createService(AdWindowApi.class);

    private static class InstanceHolder {
        static AdWindowService instance = new AdWindowService();
    }

    public static AdWindowService getInstance() {
        return AdWindowService.InstanceHolder.instance;
    }

    /**
     * The uid argument is sent as query parameter "lastAD", and type is sent as "launchType".
     */
    public h<AdWindowResult> getAdWindow(int type, long uid) {
        return applySchedulers(api.getAdWindow(type, uid));
    }

    interface AdWindowApi {
        @f(a = "getAdWindow")
        h<AdWindowResult> getAdWindow(@t(a = "launchType") int type, @t(a = "lastAD") long uid);
    }
}
