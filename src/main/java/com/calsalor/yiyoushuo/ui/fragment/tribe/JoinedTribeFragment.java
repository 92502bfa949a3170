/*
 * Reuses the hot tribe list and replaces only its request, which goes to the joined-tribes
 * endpoint.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

/**
 * 我加入的圈子: the tribes the user has joined, in the same rows as the hot tribe list.
 */
public class JoinedTribeFragment extends HotTribeFragment {

    @Override
    protected ApiResponse requestData(boolean refresh, int offset, int page) throws NetException {
        // refresh and offset are ignored, and paging uses only the page number and the inherited
        // pageSize. With no callback, the request runs on the caller's thread and its response is
        // returned.
        RequestParams params = RequestParams.of("page", page);
        params.put("count", pageSize);
        return ApiRequester.getRequest(false, ApiUrls.URL_MY_JOIN_TRIBES, params, TribeItemEntity[].class, null);
    }
}
