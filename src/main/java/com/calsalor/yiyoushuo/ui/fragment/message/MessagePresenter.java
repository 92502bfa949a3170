/*
 * Presenter for the message screen: unread counts are fetched synchronously from the remote source
 * on whatever thread calls loadMessages, while conversation removal goes through the IM client and
 * reports back to the view from its callback.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.source.MessageRemoteSource;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Loads the unread counts for MyMessageFragment and removes IM conversations for it.
 */
public class MessagePresenter implements MessageContract.Presenter {

    private final MessageRemoteSource source;
    private final MessageContract.MessageView view;

    public MessagePresenter(MessageRemoteSource source, MessageContract.MessageView view) {
        this.source = source;
        this.view = view;
    }

    @Override
    public ApiResponse loadMessages() {
        // Nothing here changes thread, so the caller must already be off the main thread.
        return source.getMyMessage();
    }

    @Override
    public void removeConversation(final String targetId, final Conversation.ConversationType type) {
        RongIMClient.getInstance().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                view.onConversationRemoved(type, targetId, removed);
            }

            // Errors are reported as not removed, so the view hears back exactly once per call
            // either way.
            @Override
            public void onError(String message) {
                view.onConversationRemoved(type, targetId, false);
            }
        });
    }
}
