/*
 * Reports a shared URL to the urlShare GET endpoint as the shareUrl query parameter and returns
 * the server's DoTaskData. The single instance is built lazily through its holder class, and its
 * call is wrapped with the inherited applySchedulers.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ShareService extends BaseApiService {
    private ShareApi api = RetrofitServiceManager.getInstance().createService(ShareApi.class);

    private ShareService() {
    }

    public static ShareService getInstance() {
        return ShareService.SingletonHolder.instance;
    }

    public Observable<DoTaskData> getUrlShare(String shareUrl){
        return applySchedulers(api.getUrlShare(shareUrl));
    }

    private static class SingletonHolder {
        static ShareService instance = new ShareService();
    }

    /**
     * share相关api
     */
    interface ShareApi {
        @GET("urlShare")
        Observable<DoTaskData> getUrlShare(@Query("shareUrl") String shareUrl);
    }
}
