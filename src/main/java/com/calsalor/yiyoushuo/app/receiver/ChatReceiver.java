package com.calsalor.yiyoushuo.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.TaskStackBuilder;

import com.galrifen.commom.ladder.ForegroundMonitor;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.app.utils.LogUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ChatReceiver extends PushMessageReceiver {

    private static final String TAG = "ChatReceiver";

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        showChatActivity(context, message);
        return true;
    }

    private void openConversation(Context context, PushNotificationMessage message) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("conversation")
                .appendPath(message.getConversationType().getName().toLowerCase())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", message.getTargetUserName());

        Intent intent = new Intent("android.intent.action.VIEW", builder.build());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack reads the parents declared for MyMessageActivity in the manifest and puts
        // them beneath the view intent.
        stackBuilder.addParentStack(MyMessageActivity.class);
        stackBuilder.addNextIntent(intent);

        context.startActivities(stackBuilder.getIntents());
    }

    private void showChatActivity(Context context, PushNotificationMessage message) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        // NEW_TASK is required because the context given to a receiver is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ForegroundMonitor tracker = ForegroundMonitor.getInstance();
        // ForegroundMonitor decides the path. In the foreground there is already a task, so one
        // activity is started. In the background, a synthesized back stack is launched.
        if (tracker.isForeground()) {
            LogUtils.info(TAG, " is foreground");
            context.startActivity(intent);
        } else {
            LogUtils.info(TAG, " is background");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MyMessageActivity.class);
            stackBuilder.addNextIntent(intent);
            context.startActivities(stackBuilder.getIntents());
        }
    }

}
