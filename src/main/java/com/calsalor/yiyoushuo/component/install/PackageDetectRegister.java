/*
 * Receives package broadcasts, hands each intent to PackageUtils, then posts a PACKAGE_CHANGED
 * event carrying the package name from a main-thread handler. Events are debounced per package, so
 * repeated broadcasts for the same name within 300 ms collapse into one event.
 */
package com.calsalor.yiyoushuo.component.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.MessageFactory;
import com.calsalor.yiyoushuo.util.PackageUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * 注册应用安装监听
 */

public class PackageDetectRegister extends BroadcastReceiver {
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EventBus.getInstance().post(EventCodes.PACKAGE_CHANGED, msg.obj);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

        PackageUtils.getInstance().onPackageChanged(context, intent);

        Uri install = intent.getData();

        if (install != null) {
            String url = install.toString();
            if (StringUtil.isNotEmpty(url)) {
                // Takes the text after the first colon, so "package:com.example.app" yields
                // "com.example.app"; without a colon indexOf gives -1 and the whole string is
                // kept.
                String packageName = url.substring(url.indexOf(":") + 1);
                // The name's hash is the message code, so a pending event for the same package is
                // cancelled before the new one is queued.
                handler.removeMessages(packageName.hashCode());
                handler.sendMessageDelayed(MessageFactory.obtain(packageName.hashCode(), packageName), 300);
            }
        }
    }
}
