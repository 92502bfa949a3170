/*
 * Shows an instant-messaging conversation whose type and target come from the intent's data URI:
 * the path gives the conversation type, and the targetId and title query parameters give the
 * target and toolbar title. Tapping a portrait opens that user's home page. For group
 * conversations, the first successful send callback on this screen starts a background task that
 * reports the tribe chat at most once per target per day, based on a local record. Both global
 * listeners are cleared in onDestroy, and any running task is cancelled there.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.data.local.tribe.TribeChatRecord;
import com.calsalor.yiyoushuo.data.local.tribe.TribeChatRecordDao;
import com.calsalor.yiyoushuo.data.remote.request.CommentRemoteSource;
import com.calsalor.yiyoushuo.utils.DateUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Date;

public class ChatActivity extends BaseActivity {

    private final static String TAG = "ChatActivity";
    // only the first message sent from this screen starts the first-chat task
    private boolean firstSendPending = true;
    private FirstChatTask firstChatTask;

    @Override
    public Fragment createFragment() {
        // The library's conversation fragment is placed by BaseActivity.onCreate.
        return new ConversationFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

        // The listener is static and global to the IM library, so it is cleared again in onDestroy
        // to drop the reference to this screen.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // Returning true marks the click as handled; the other callbacks return false and
                // leave default behavior in place.
                UserHomeActivity.launch(context, userInfo.getUserId());
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        // The intent must carry a data URI, since both the path and the query parameter are read
        // from it without a null check.
        final String conversationType = getIntent().getData().getPath();
        final String targetId = getIntent().getData().getQueryParameter("targetId");

        // The send listener is registered only when the path contains "group", so private chats
        // never start the report task.
        if (StringUtils.isNotEmpty(conversationType) && conversationType.contains("group")) {
            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                @Override
                public Message onSend(Message message) {
                    return message;
                }

                @Override
                public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                    LogUtils.d(TAG, "-----onSent------ sentMessageErrorCode : %s ", sentMessageErrorCode);

                    // The flag makes only the first onSent callback on this screen start the task,
                    // including a send that failed.
                    if (firstSendPending) {
                        firstSendPending = false;

                        firstChatTask = new FirstChatTask(ChatActivity.this, targetId);
                        firstChatTask.execute();
                    }
                    // Returning false leaves the library's default post-send handling in place.
                    return false;
                }
            });
        }

    }

    private void initToolbar() {
        String title = getIntent().getData().getQueryParameter("title");
        setupToolbar(title, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent replaces the old one first so that the title is read from the new URI.
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().setSendMessageListener(null);
        RongIM.setConversationBehaviorListener(null);
        if (firstChatTask != null) {
            // cancel(true) may interrupt the background work if it is still running.
            firstChatTask.cancel(true);
        }
    }

    /**
     * Holds the activity only to build the DAO on a background thread.
     */
    static class  FirstChatTask extends AsyncTask {

        private Activity activity;
        private String targetId;

        public FirstChatTask(Activity activity, String targetId) {
            this.activity = activity;
            this.targetId = targetId;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            TribeChatRecordDao recordDao = new TribeChatRecordDao(activity);
            TribeChatRecord record = recordDao.find(targetId);
            // The report is sent when there is no record, no stored first-chat time, or a stored
            // time that does not contain today's date formatted by DateUtils. If the stored time
            // already contains today's date string, nothing happens, so a target is reported at
            // most once per day.
            if (record == null || StringUtils.isEmpty(record.getFirstChatTime()) || !record.getFirstChatTime().contains(DateUtils.formatDate(new Date()))) {
                CommentRemoteSource commentRemoteSource = new CommentRemoteSource();
                commentRemoteSource.reportTribeChat(false, targetId, null);
                recordDao.save(targetId);
            }
            return null;
        }
    }
}
