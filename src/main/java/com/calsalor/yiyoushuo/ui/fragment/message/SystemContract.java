package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.message.Messages;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

/**
 * Contract between the older system message screen and its presenter.
 */
public interface SystemContract {

    interface Presenter extends BasePresenter {

        /** The first page, requested on the calling (worker) thread. */
        ApiResponse loadMessages() throws NetException;

        /** Requests the page after the given number of loaded pages. */
        void loadMore(int page);

        /**
         * Always fetches page 1. The result replaces the list through onRefreshSuccess.
         */
        void refresh();
    }

    interface View {

        /**
         * Called when a loadMore or refresh request fails.
         */
        void showError(String error);

        void onLoadMoreSuccess(Messages msgs);

        void onRefreshSuccess(Messages msgs);

        /**
         * The presenter reads getFragment to tie its callbacks to that fragment.
         */
        BasePresenter providePresenter();

        Fragment getFragment();
    }
}
