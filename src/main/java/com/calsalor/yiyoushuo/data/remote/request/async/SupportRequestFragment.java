/*
 * Headless fragment that starts requests for its host and remembers each one, so that when the
 * fragment is destroyed every remembered request is cancelled both in ApiClient and as a task.
 * enqueue and enqueuePost differ only in calling startGet or startPost on the new task.
 */
package com.calsalor.yiyoushuo.data.remote.request.async;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.remote.request.ApiClient;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

import java.util.HashSet;
import java.util.Set;

public class SupportRequestFragment extends Fragment implements AsyncRequester
{
    /**
     * PendingRequest keeps Object identity equality, so each enqueued call is a separate entry
     * even when two share a URL.
     */
    private Set<PendingRequest> pending = new HashSet<>();

    public static SupportRequestFragment newInstance()
    {
        return new SupportRequestFragment();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelAll();
    }

    @Override
    public void enqueue(String url, RequestParams request, Class<?> responseType, AsyncCallback callback)
    {
        RequestTask task = createTask(url, request, responseType, callback);
        if (task != null)
        {
            task.startGet();
        }
    }

    @Override
    public void enqueuePost(String url, RequestParams request, Class<?> respType, AsyncCallback callback)
    {
        RequestTask task = createTask(url, request, respType, callback);
        if (task != null)
        {
            task.startPost();
        }
    }

    private RequestTask createTask(String url, RequestParams request, Class<?> responseType, AsyncCallback callback)
    {
        // A detached fragment creates and tracks nothing, so a request enqueued on it is silently
        // dropped and its callback never runs.
        if (isDetached())
        {
            return null;
        }
        RequestTask task = new RequestTask(url, request, responseType, callback);
        track(task, url, request);
        return task;
    }

    private static class PendingRequest
    {
        private final RequestTask task;
        private final String tag;
        private final RequestParams request;

        PendingRequest(RequestTask task, String tag, RequestParams request)
        {
            this.task = task;
            this.tag = tag;
            this.request = request;
        }
    }

    private void cancelAll()
    {
        ApiClient apiClient = ApiClient.getInstance();
        for (PendingRequest pendingRequest : pending)
        {
            // The URL stored as tag plus the request's array form identify the call for ApiClient;
            // a null request passes null.
            apiClient.cancel(pendingRequest.tag, pendingRequest.request == null ? null : pendingRequest.request.toRequestArray());
            if (pendingRequest.task != null)
            {
                pendingRequest.task.cancel(true);
            }
        }
        pending.clear();
    }

    private void track(RequestTask task, String url, RequestParams request)
    {
        // The URL doubles as the tag used for cancellation.
        PendingRequest rt = new PendingRequest(task, url, request);
        pending.add(rt);
    }
}
