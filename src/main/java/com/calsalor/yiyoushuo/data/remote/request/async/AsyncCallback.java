/*
 * Receives a finished API response and routes it to exactly one of onEmpty, onSuccess or
 * onFailure, and then always to onFinish, even when the response is null or a handler throws.
 * onStart is a separate hook for the caller to run before the request. Subclasses must supply
 * onSuccess and may override the others; the constructor records which activity or fragment hosts
 * the callback.
 */
package com.calsalor.yiyoushuo.data.remote.request.async;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

public abstract class AsyncCallback<T>
{
    private Fragment fragment = null;
    private FragmentActivity activity = null;

    public AsyncCallback(FragmentActivity activity)
    {
        this.activity = activity;
    }

    public AsyncCallback(Fragment fragment)
    {
        this.fragment = fragment;
    }

    public FragmentActivity getActivity()
    {
        return activity;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    void dispatch(ApiResponse<T> response)
    {
        try
        {
            // A null response, or a GET whose result is empty, counts as empty; an empty result
            // from any other method still goes to success or failure.
            if (response == null
                    || "get".equalsIgnoreCase(response.method()) && response.isEmptyResult())
            {
                onEmpty(response);
            }
            else
            {
                if (response.isOk())
                {
                    onSuccess(response);
                }
                else
                {
                    onFailure(response);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            onFinish(response);
        }
    }

    public abstract void onSuccess(ApiResponse<T> response);

    public void onFailure(ApiResponse<T> response)
    {
    }

    public void onStart()
    {
    }

    public void onFinish(ApiResponse<T> response)
    {
    }

    public void onEmpty(ApiResponse<T> response)
    {

    }
}
