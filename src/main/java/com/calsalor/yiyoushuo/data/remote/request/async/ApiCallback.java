package com.calsalor.yiyoushuo.data.remote.request.async;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

/**
 * Callback of the older screens: success and failure both end in onResponse unless a subclass
 * overrides them.
 */
public class ApiCallback<T> extends AsyncCallback<T> {

    public ApiCallback(FragmentActivity activity) {
        super(activity);
    }

    public ApiCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(ApiResponse<T> response) {
        onResponse(response);
    }

    @Override
    public void onFailure(ApiResponse<T> response) {
        onResponse(response);
    }

    /**
     * This does nothing by default. Success and failure both land here, so a subclass can tell
     * them apart only by the response.
     */
    public void onResponse(ApiResponse<T> response) {
    }
}
