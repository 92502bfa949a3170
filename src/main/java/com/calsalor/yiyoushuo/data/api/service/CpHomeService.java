/*
 * Fetches CP home data through a lazily built singleton: getCpHome forwards its two arguments to
 * the cpHome GET endpoint and wraps the result with applySchedulers.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.CpHomeResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CpHomeService extends BaseApiService {

    private CpHomeApi api = RetrofitServiceManager.getInstance().createService(CpHomeApi.class);

    private static class InstanceHolder {
        static CpHomeService instance = new CpHomeService();
    }

    public static CpHomeService getInstance() {
        return CpHomeService.InstanceHolder.instance;
    }

    /**
     * 获取CP主页数据
     *
     * @param cpId     CP ID
     * @param pageType 页参数
     * @return rx
     */
    public Observable<CpHomeResult> getCpHome(int pageType, long cpId) {
        // Takes pageType first and cpId second, and sends them as the query keys page and cpId.
        return applySchedulers(api.getCpHome(pageType, cpId));
    }

    interface CpHomeApi {
        @GET("cpHome")
        Observable<CpHomeResult> getCpHome(
                @Query("page") int pageType, @Query("cpId") long cpId);
    }
}
