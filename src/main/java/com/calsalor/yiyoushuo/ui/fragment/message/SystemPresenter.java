/*
 * Pages the system messages for SystemFragment: the first page is fetched synchronously and
 * returned to the caller, while loadMore and refresh send callback requests tied to the view's
 * fragment and hand the page, or its error text, back to the view.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import com.calsalor.yiyoushuo.data.entity.message.Messages;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.data.remote.service.MessageService;

/**
 * Loads the system messages page by page for SystemFragment.
 */
public class SystemPresenter implements SystemContract.Presenter {

    private final MessageService service;
    private final SystemContract.View view;

    public SystemPresenter(MessageService service, SystemContract.View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public ApiResponse loadMessages() {
        // Page 1 with no callback, so the response comes straight back on the calling thread.
        return service.getSystemMessages(false, 1, null);
    }

    @Override
    public void loadMore(int page) {
        // page counts the pages already loaded, so the next one is page + 1: with 2 pages loaded,
        // page 3 is requested.
        service.getSystemMessages(true, page + 1, new AsyncCallback<Messages>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<Messages> response) {
                view.onLoadMoreSuccess(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<Messages> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void refresh() {
        // Refresh always restarts at page 1, and its data goes to onRefreshSuccess rather than to
        // the load-more path.
        service.getSystemMessages(true, 1, new AsyncCallback<Messages>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<Messages> response) {
                view.onRefreshSuccess(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<Messages> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }
}
