/*
 * Adds shared parameters and a signature to outgoing OkHttp requests before they proceed. For GET
 * it merges the URL query with the common values (device, channel, version, identifier, plus
 * userId and token when logged in), signs the merged map with UrlUtils.sign and rewrites the
 * query. For POST it rebuilds the form body in the same way. Other methods pass through unchanged
 * and unsigned.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.util.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        if (request.method().equalsIgnoreCase("GET")) {
            HttpUrl url = request.url();

            Map<String, String> params = new HashMap<>();

            for (int i = 0; i < url.querySize(); i++) {
                // If a name repeats in the query, put keeps only its last value, and the rebuilt
                // URL sends that single value.
                params.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
            // put overwrites, so these common values replace any caller-supplied query value with
            // the same name.
            params.put("device", "1");
            params.put("channel", ChannelLoader.getChannel());
            params.put("version", AppGlobals.versionName);
            params.put("identifier", DeviceIdHelper.getDeviceId());
            if (UserManager.getInstance().isLoggedIn()) {
                params.put("userId", "" + UserManager.getInstance().getUserId());
                params.put("token", UserManager.getInstance().getToken());
            }
            // Signs the map before signature itself is in it; a parameter added after this line
            // would be sent but not covered by the signature.
            params.put("signature", UrlUtils.sign(params));

            HttpUrl.Builder httpUrlBuilder = url.newBuilder();

            for (Map.Entry entry : params.entrySet()) {
                // Removing first leaves each name once in the URL, holding the map's value,
                // instead of adding a second copy beside the original.
                httpUrlBuilder.removeAllQueryParameters((String) entry.getKey());
                httpUrlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("User-Agent", "YiYouShuo For Android");
            return chain.proceed(requestBuilder.url(httpUrlBuilder.build()).build());

        } else if (request.method().equalsIgnoreCase("POST")) {

            Map<String, String> params = new HashMap<>();

            FormBody.Builder formBuilder = new FormBody.Builder();

            // 找到原有参数
            if (request.body() instanceof FormBody) {
                FormBody oldFormBody = (FormBody) request.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    addFormParam(formBuilder, params, oldFormBody.name(i), oldFormBody.value(i));
                }
            }

            // 添加公共参数
            addFormParam(formBuilder, params, "device", "1");
            addFormParam(formBuilder, params, "channel", ChannelLoader.getChannel());
            addFormParam(formBuilder, params, "version", AppGlobals.versionName);
            addFormParam(formBuilder, params, "identifier", DeviceIdHelper.getDeviceId());
            if (UserManager.getInstance().isLoggedIn()) {
                addFormParam(formBuilder, params, "userId", "" + UserManager.getInstance().getUserId());
                addFormParam(formBuilder, params, "token", UserManager.getInstance().getToken());
            }
            // Computed after every original and common field has been added through addFormParam,
            // so all of them are in the signed map.
            addFormParam(formBuilder, params, "signature", UrlUtils.sign(params));

            // post swaps in the rebuilt form, dropping the original body.
            Request.Builder requestBuilder = request.newBuilder().post(formBuilder.build());
            requestBuilder.addHeader("User-Agent", "YiYouShuo For Android");
            return chain.proceed(requestBuilder.build());

        } else {
            // Methods other than GET and POST are forwarded with no added parameters or signature.
            return chain.proceed(request);
        }
    }

    /**
     * The map keeps the first value seen for a key, but the form gets every value. For example, an
     * original form userId=5 plus the common userId=7 puts both in the body, while only userId=5
     * is signed.
     */
    private void addFormParam(FormBody.Builder formBuilder, Map<String, String> params, String key, String value) {
        if (!params.containsKey(key)) {
            params.put(key, value);
        }
        formBuilder.add(key, value);
    }


}
