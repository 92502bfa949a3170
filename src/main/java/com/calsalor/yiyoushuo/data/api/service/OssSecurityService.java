/*
 * Singleton for two security endpoints, fetching OSS credentials and submitting text for a content
 * scan, with both calls scheduled on io.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.OSSCredentialsResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class OssSecurityService extends BaseApiService {
    private OssSecurityService() {
    }

    private OssSecurityApi api = RetrofitServiceManager.getInstance().createService(OssSecurityApi.class);

    public static OssSecurityService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<OSSCredentialsResult> getOssCredentials() {
        return applySchedulers(api.getCredentials());
    }


    /**
     * Form-encoded POST of the text; the response is left as an untyped Object, so callers inspect
     * whatever the converter produced.
     */
    public Observable<Object> checkTextContent(String content) {
        return applySchedulers(api.textScan(content));
    }

    interface OssSecurityApi {
        /**
         * Parameterless GET; the credentials arrive converted to OSSCredentialsResult.
         */
        @GET("oss/getCredentials")
        Observable<OSSCredentialsResult> getCredentials();

        @FormUrlEncoded
        @POST("contentsecurity/textScan")
        Observable<Object> textScan(@Field("content") String content);
    }

    private static class SingletonHolder {
        static OssSecurityService instance = new OssSecurityService();
    }
}
