package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.OSSCredentialsResult;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;

public class OssSecurityService extends BaseApiService {
    private OssSecurityService() {
    }

    private OssSecurityApi api = RetrofitServiceManager.getInstance().createService(OssSecurityApi.class);

    public static OssSecurityService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Fetches OSS credentials from the app's own backend.
     */
    public h<OSSCredentialsResult> getOssCredentials() {
        return applySchedulers(api.getCredentials());
    }


    /**
     * Sends text to the server-side content scan; the raw result is passed back as Object.
     */
    public h<Object> checkTextContent(String content) {
        return applySchedulers(api.textScan(content));
    }

    interface OssSecurityApi {
        @f(a = "oss/getCredentials")
        h<OSSCredentialsResult> getCredentials();

        @e
        @o(a = "contentsecurity/textScan")
        h<Object> textScan(@c(a = "content") String content);
    }

    private static class SingletonHolder {
        static OssSecurityService instance = new OssSecurityService();
    }
}
