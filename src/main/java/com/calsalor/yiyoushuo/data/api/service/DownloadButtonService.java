/*
 * Asks the showDownloadBtn endpoint whether a download button should be shown, through a lazily
 * created singleton whose only method wraps the call with applySchedulers.
 */
package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.Observable;
import retrofit2.http.GET;

public class DownloadButtonService extends BaseApiService {

    private DownloadButtonApi api = RetrofitServiceManager.getInstance().createService(DownloadButtonApi.class);

    private static class InstanceHolder {
        static DownloadButtonService instance = new DownloadButtonService();
    }

    public static DownloadButtonService getInstance() {
        return DownloadButtonService.InstanceHolder.instance;
    }

    /**
     * 获取是否显示下载按钮
     *
     * @return rx
     */
    public Observable<Object> getDownloadButton() {
        return applySchedulers(api.getDownloadButton());
    }

    interface DownloadButtonApi {

        /**
         * The response is typed as Object, so callers receive whatever the converter produces,
         * with no dedicated result class.
         */
        @GET("showDownloadBtn")
        Observable<Object> getDownloadButton();

    }
}
