package com.calsalor.yiyoushuo.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.data.entity.message.PushMessageEntity;
import com.calsalor.yiyoushuo.util.StringUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the JPush broadcasts; when the user opens a push notification, its JSON payload
 * (PushMessageEntity) is handed to RouterManager, which opens the screen it points at.
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a tap on a notification is handled; every other action is ignored.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // A notification sent without extras has nothing to route to, so it opens nothing here.
        if (StringUtil.isEmpty(extra)) {
            return;
        }
        LogUtils.info(TAG, "notification opened: " + extra);
        // The payload must be valid JSON for PushMessageEntity; fastjson throws otherwise.
        RouterManager.openPushMessage(context, JSON.parseObject(extra, PushMessageEntity.class));
    }
}
