package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.h;
import retrofit2.a.f;

/**
 * Singleton for the download-button visibility query. The response is left untyped.
 */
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
    public h<Object> getDownloadButton() {
        return applySchedulers(api.getDownloadButton());
    }

    interface DownloadButtonApi {

        @f(a = "showDownloadBtn")
        h<Object> getDownloadButton();

    }
}
