/*
 * Hook through which ApiClient gets default headers and final parameters.
 */
package com.calsalor.yiyoushuo.data.remote.request;

public interface RequestParamProvider {

    RequestParam[] getParams(String url, RequestParams params);

    RequestHeader[] getHeaders();

}
