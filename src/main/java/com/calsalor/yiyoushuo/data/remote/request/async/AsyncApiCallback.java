/*
 * Narrows AsyncCallback so that failures go to an overridable onError, leaving onSuccess to
 * AsyncCallback and its subclasses.
 */
package com.calsalor.yiyoushuo.data.remote.request.async;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

/**
 * Callback whose failures go to onError.
 */
public abstract class AsyncApiCallback<T> extends AsyncCallback<T> {

    public AsyncApiCallback(FragmentActivity activity) {
        super(activity);
    }

    public AsyncApiCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onFailure(ApiResponse<T> response) {
        onError(response);
    }

    /**
     * It does nothing by default, so a subclass that does not override it ignores failures.
     */
    public void onError(ApiResponse<T> response) {
    }
}
