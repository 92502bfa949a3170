/*
 * Builds the shared ApiClient and installs a provider that adds a fixed User-Agent and signs
 * requests to API URLs. For those URLs, non-empty URL query, request and common parameters, plus
 * the upload's field and file name or the body's name and value, go into one map. That map is
 * sorted and MD5-hashed into a signature parameter. Only request and common parameters plus the
 * signature are returned for sending.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.parser.ResponseParser;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.util.Md5Utils;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class ApiClientFactory {

    /**
     * Called once from ApiClient.getInstance, which holds the class lock while it runs.
     */
    static ApiClient create() {
        HttpExecutor<NetResponse> executor = HttpExecutorFactory.create();
        ResponseParser converter = ResponseParser.getDefault();
        ApiClient apiClient = new ApiClient(executor, converter);
        apiClient.setInterceptor(new RequestParamProvider() {

            @Override
            public RequestHeader[] getHeaders() {
                // Replaces rather than adds: the same single header array is returned for each
                // call that takes default headers.
                return new RequestHeader[]{new RequestHeader("User-Agent", "YiYouShuo For Android")};
            }

            @Override
            public RequestParam[] getParams(String requestUrl, RequestParams requestParams) {
                // Non-API URLs get no common parameters and no signature, only the caller's
                // parameters, or null.
                if (!ApiRequester.isApiUrl(requestUrl)) {
                    return requestParams == null ? null : requestParams.toRequestArray();
                }

                // signParams is what gets hashed; result is what gets sent. URL query values are
                // only hashed, since they already travel in the URL.
                Map<String, Object> signParams = new HashMap<>();

                RequestParams result = new RequestParams();

                Map<String, String> urlParams = StringUtil.parseQueryParams(requestUrl);
                if (urlParams != null) {
                    signParams.putAll(filterNonEmpty(urlParams));
                }

                if (requestParams != null) {
                    //request params
                    Map<String, Object> otherParams = filterNonEmpty(requestParams.getParams());

                    signParams.putAll(otherParams);

                    result.putAll(otherParams);

                    //file upload
                    FileUpload fileUpload = requestParams.getFileUpload();
                    RequestMethod requestBody = requestParams.getBody();
                    // An upload takes precedence: when both an upload and a body are set, only the
                    // upload's field name and file name are signed. getFileName falls back to the
                    // file's own name.
                    if (fileUpload != null) {
                        String paramName = fileUpload.getFieldName();
                        String paramValue = fileUpload.getFileName();
                        if (StringUtil.isNotEmpty(paramName) && StringUtil.isNotEmpty(paramValue)) {
                            signParams.put(paramName, paramValue);
                        }
                    }
                    //request body
                    else if (requestBody != null) {
                        String bodyName = requestBody.getBodyName();
                        String bodyValue = requestBody.getBodyValue();
                        if (StringUtil.isNotEmpty(bodyName) && StringUtil.isNotEmpty(bodyValue)) {
                            signParams.put(bodyName, bodyValue);
                        }
                    }
                }

                Map<String, Object> commonParams = commonParams();
                commonParams = filterNonEmpty(commonParams);

                // Common parameters are added last, so they overwrite any same-named caller
                // parameter in both the signature and the sent values.
                signParams.putAll(commonParams);
                result.putAll(commonParams);

                // The signature is computed after every input is in place and added only to
                // result, so it is never part of its own hash.
                String signature = sign(signParams);
                result.put("signature", signature);

                return result.toRequestArray();
            }
        });
        return apiClient;
    }

    /**
     * Returns a new HashMap without entries whose key is empty or whose value is null or prints as
     * empty, and null for null input. For example {a=1, b="", c=null} becomes {a=1}.
     */
    private static <T> Map<String, T> filterNonEmpty(Map<String, T> otherParams) {
        if (otherParams == null) {
            return null;
        }
        Map<String, T> query = new HashMap<>();
        for (Map.Entry<String, T> entry : otherParams.entrySet()) {
            String key = entry.getKey();
            T value = entry.getValue();
            if (StringUtil.isNotEmpty(key) && value != null && StringUtil.isNotEmpty(value.toString())) {
                query.put(key, value);
            }
        }
        return query;
    }

    /**
     * device is always 1. userId and token are added only while logged in; channel, version and
     * identifier may still be dropped by filterNonEmpty if empty.
     */
    private static Map<String, Object> commonParams() {
        Map<String, Object> result = new HashMap<>();
        result.put("device", 1);
        result.put("channel", ChannelLoader.getChannel());
        result.put("version", AppGlobals.versionName);
        result.put("identifier", DeviceIdHelper.getDeviceId());

        if (UserManager.getInstance().isLoggedIn()) {
            result.put("userId", UserManager.getInstance().getUserId());
            result.put("token", UserManager.getInstance().getToken());
        }
        return result;
    }


    /**
     * The TreeMap sorts keys so the hash does not depend on insertion order. For {b=2, a=1} the
     * hashed text is "a=1,b=2," with a trailing comma. A map with fewer than two entries hashes
     * the empty string.
     */
    private static String sign(Map<String, Object> requestParams) {
        StringBuilder builder = new StringBuilder();
        if (requestParams != null && requestParams.size() > 1) {
            Map<String, Object> orderMap = new TreeMap<>(requestParams);
            for (String key : orderMap.keySet()) {
                Object value = orderMap.get(key);
                if (key != null && value != null) {
                    if (StringUtil.isNotEmpty(value.toString())) {
                        builder.append(key);
                        builder.append("=");
                        builder.append(value.toString());
                        builder.append(",");
                    }
                }
            }
        }
        return Md5Utils.md5(builder.toString());
    }
}
