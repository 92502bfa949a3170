/*
 * Carries one request through the task lifecycle: onStart on the callback before running,
 * ApiRequester.executeRequest for the work, then AsyncCallback.dispatch with whatever response
 * comes back.
 */
package com.calsalor.yiyoushuo.data.remote.request.async;

import com.calsalor.yiyoushuo.app.utils.async.CustomAsyncTask;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

class RequestTask extends CustomAsyncTask<Integer, Void, ApiResponse>
{
    private String url;
    private RequestParams request;
    private Class<?> responseType;
    private AsyncCallback callback;

    RequestTask(String url, RequestParams request, Class<?> responseType, AsyncCallback callback)
    {
        this.url = url;
        this.request = request;
        this.responseType = responseType;
        this.callback = callback;
    }

    void startGet()
    {
        // The integer given to execute (1 here, 2 in startPost) reaches
        // ApiRequester.executeRequest as params[0]; it is the only thing that differs between the
        // two start methods.
        execute(1);
    }

    void startPost()
    {
        execute(2);
    }

    @Override
    protected void onPreExecute()
    {
        if (callback != null)
        {
            callback.onStart();
        }
    }

    @Override
    protected ApiResponse doInBackground(Integer... params)
    {
        return ApiRequester.executeRequest(params[0], url, request, responseType);
    }

    @Override
    protected void onPostExecute(ApiResponse response)
    {
        deliver(response);
    }

    private void deliver(ApiResponse response)
    {
        callback.dispatch(response);
    }

}
