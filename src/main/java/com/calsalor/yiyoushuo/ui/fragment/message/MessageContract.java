package com.calsalor.yiyoushuo.ui.fragment.message;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import io.rong.imlib.model.Conversation;

/**
 * Contract between the older message screen (unread counts and IM conversations) and its presenter.
 */
public interface MessageContract {

    interface Presenter extends BasePresenter {

        /** The unread counts, requested on the calling (worker) thread. */
        ApiResponse loadMessages() throws NetException;

        /**
         * The outcome comes back through MessageView.onConversationRemoved.
         */
        void removeConversation(String targetId, Conversation.ConversationType type);
    }

    interface MessageView {

        BasePresenter getPresenter();

        Fragment asFragment();

        /**
         * Runs on the calling thread, like Presenter.loadMessages.
         */
        ApiResponse loadLocalData() throws NetException;

        void onPostResponse(ApiResponse response);

        /**
         * isRemoved is false both when the IM client failed and when it removed nothing.
         */
        void onConversationRemoved(Conversation.ConversationType type, String targetId, boolean isRemoved);
    }
}
