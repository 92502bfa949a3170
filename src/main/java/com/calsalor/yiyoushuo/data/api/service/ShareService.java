package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

/**
 * Singleton wrapper around the share API; construction goes only through the holder.
 */
public class ShareService extends BaseApiService {
    private ShareApi api = RetrofitServiceManager.getInstance().createService(ShareApi.class);

    private ShareService() {
    }

    public static ShareService getInstance() {
        return ShareService.SingletonHolder.instance;
    }

    /**
     * Reports a shared URL, passed as the "shareUrl" query parameter, and yields the task result.
     */
    public h<DoTaskData> getUrlShare(String shareUrl){
        return applySchedulers(api.getUrlShare(shareUrl));
    }

    private static class SingletonHolder {
        static ShareService instance = new ShareService();
    }

    /**
     * share相关api
     */
    interface ShareApi {
        @f(a = "urlShare")
        h<DoTaskData> getUrlShare(@t(a = "shareUrl") String shareUrl);
    }
}
