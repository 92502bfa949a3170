/*
 * Starts the third-party SDKs at startup in a fixed order. Umeng comes first for share platform
 * credentials and analytics, then JPush for push, then Bugly for crash reporting with its upgrade
 * module. Each step reads keys from ThirdPartyKeys and its debug flag from AppEnv.isDebugMode. The
 * JPush step tags the device with the current environment name and installs a default notification
 * style chosen from the user's message sound setting.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.app.Notification;
import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.feedback.ThirdPartyKeys;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashSet;
import java.util.Set;

public class ThirdPartyInitializer {

    public static void initAll(Context applicationContext) {
        initUmeng(applicationContext);
        initJPush(applicationContext);
        initBugly(applicationContext);
    }

    private static void initUmeng(Context context) {
        com.umeng.socialize.bean.a_2.b = "复制链接";
        //wechat
        PlatformConfig.setWeixin(ThirdPartyKeys.weixinCredentials.getKey(), ThirdPartyKeys.weixinCredentials.getSecret());
        //weibo
        PlatformConfig.setSinaWeibo(ThirdPartyKeys.qqCredentials.getKey(), ThirdPartyKeys.qqCredentials.getSecret(), "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(ThirdPartyKeys.qzoneCredentials.getKey(), ThirdPartyKeys.qzoneCredentials.getSecret());

        UMConfigure.setLogEnabled(AppEnv.isDebugMode());
        // The arguments after the context are the app key, the channel "Umeng", the device type
        // and an empty push secret.
        UMConfigure.init(
                context,
                ThirdPartyKeys.umengAppKey,
                "Umeng",
                1,
                "");
    }

    private static void initJPush(Context context) {
        JPushInterface.setDebugMode(AppEnv.isDebugMode());
        JPushInterface.init(context);
        Set<String> tags = new HashSet<>();
        // The tag set holds only the environment name, so pushes can target devices by backend
        // environment. The 0 passed to setTags is the sequence number JPush echoes back in its
        // result callback.
        tags.add(AppEnv.getEnvName());
        JPushInterface.setTags(
                AppGlobals.application,
                0,
                tags);
        initPushNotification(context);
    }

    /**
     * Public, and reads the setting on every call, so calling it again after the message sound
     * switch changes applies the new choice to later notifications.
     */
    public static void initPushNotification(Context context) {
        boolean open = new SettingsPrefs(context).isMsgSoundEnabled();
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.notification_small_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
        // The two branches differ only in DEFAULT_SOUND; lights and vibration stay on in both.
        if (!open) {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;   //不响铃，只有呼吸灯和震动
        } else {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private static void initBugly(Context context) {
        // These Beta fields are assigned before Bugly.init and Beta.init, so they are in place
        // when the SDK starts. Auto-init, hotfix, automatic upgrade checks and Wi-Fi auto-download
        // are all off.
        Beta.autoInit = false;
        Beta.enableHotfix = false;
        Beta.autoCheckUpgrade = false;
        Beta.autoDownloadOnWifi = false;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelLoader.getChannel());
        strategy.setAppVersion(AppGlobals.versionName);
        strategy.setAppPackageName(AppEnv.packageName);
        // Crash reports upload only from the main process as decided in AppGlobals.init, so
        // AppGlobals.init must run before initAll; versionName comes from there too.
        strategy.setUploadProcess(AppGlobals.isMainProcess);
        Bugly.init(
                context,
                ThirdPartyKeys.primaryAppId,
                AppEnv.isDebugMode(),
                strategy);

        Beta.init(context, AppEnv.isDebugMode());
    }
}
