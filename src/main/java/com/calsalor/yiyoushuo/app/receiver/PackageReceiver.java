/*
 * Reacts to package broadcasts. Both added and removed rerun CacheLoadTask on AppBootstrap's cache
 * dir; replaced is only logged. For an added package, it finds the matching download record. It
 * then deletes the record and its apk if settings ask for it, cancels the record's install
 * notification, shows an install-success notification and posts a DownloadEvent tagged "onUsing".
 */
package com.calsalor.yiyoushuo.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsalor.yiyoushuo.app.apk.ApkManager;
import com.calsalor.yiyoushuo.app.context.AppBootstrap;
import com.calsalor.yiyoushuo.app.prefs.SettingsPrefs;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.event.notification.DownloadNotifier;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecord;
import com.calsalor.yiyoushuo.ui.fragment.launch.CacheLoadTask;
import com.calsalor.yiyoushuo.utils.FileDeleter;
import com.calsalor.yiyoushuo.utils.NotificationIds;
import com.calsalor.yiyoushuo.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Apk安装与卸载的广播接收器
 */
public class PackageReceiver extends BroadcastReceiver {

    private static final String TAG = "PackageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data URI has the form package:<name>, so for package:com.example.app the
            // scheme-specific part is "com.example.app".
            String packageName = intent.getData().getSchemeSpecificPart();
            startLaunchTask(context, packageName);
            handlePackageAdded(context, packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            // Removal reruns the cache load task and logs the package.
            startLaunchTask(context, packageName);
            LogUtils.info(TAG, "ACTION_PACKAGE_REMOVED:" + packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            LogUtils.info(TAG, "ACTION_PACKAGE_REPLACED:" + packageName);
        }
    }

    private void handlePackageAdded(Context context, String packageName) {

        // 找到对应的下载记录后，按设置删除安装包，并通知安装成功
        SettingsPrefs settings = new SettingsPrefs(context);
        ApkManager manager = ApkManager.getInstance(context);
        ApkRecord apkRecord = manager.findRecord(packageName);
        // The lookup result is checked against the package name once more, so a record whose
        // package name differs is ignored.
        if (apkRecord != null && packageName.equals(apkRecord.getPackageName())) {
            // Only the record and the file removal depend on this setting. The notification and
            // event steps below run in either case.
            if (settings.isAutoDeletePkgOnComplete()) {
                manager.deleteRecord(apkRecord);
                // The toast appears only when a file path exists to delete. A record with an empty
                // path is still removed from the manager.
                if (StringUtils.isNotEmpty(apkRecord.filePath)) {
                    FileDeleter.delete(new File(apkRecord.filePath));
                    ToastUtils.show(context, "已经自动删除安装包，您可以在设置中设置");
                }
            }

            // The install notification is cancelled before the success notification is shown.
            cancelInstallNotification(context, apkRecord);
            notifyInstallSuccess(apkRecord);

            // EventBus subscribers receive the record under the "onUsing" tag.
            EventBus.getDefault().post(new DownloadEvent("onUsing", apkRecord));
        }

        LogUtils.info(TAG, "ACTION_PACKAGE_ADDED:" + packageName);
    }

    private void startLaunchTask(Context context, String packageName) {
        // A new CacheLoadTask is built on each call. The package name is not passed to it.
        new CacheLoadTask(AppBootstrap.getCacheDir()).execute();
    }

    private void notifyInstallSuccess(ApkRecord apkRecord) {
        DownloadNotifier notifier = new DownloadNotifier();
        notifier.setTitle(apkRecord.getApkName());
        notifier.setContent("安装成功");
        notifier.show();
    }

    private void cancelInstallNotification(Context context, ApkRecord apkRecord) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is derived from the record's game id with 0 as the second argument.
        manager.cancel(NotificationIds.getNotificationId(apkRecord.getGameId(), 0));
    }
}
