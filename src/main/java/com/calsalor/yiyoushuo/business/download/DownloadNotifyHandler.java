/*
 * Receives download events, forwards status changes on the EventBus, drives one system
 * notification per download URL, and gates completion behind a server version check and an MD5
 * check. Completed events from source 1 go through checkUpdate, then handleUpdateResult, then
 * verifyFileMd5, then completeDownload, which installs the APK or moves a silent download into
 * place. Source 3 events pause a running task and resume it only if the server has no different
 * URL. Any failure along the way goes to markFailed, which sets status 3 with an error type and
 * posts it. Notifications are throttled per task through progressByTask.
 */
package com.calsalor.yiyoushuo.business.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PackageManagerActivity;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.DownloadCompleteResult;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.Md5Utils;
import com.calsalor.yiyoushuo.util.NotificationHelper;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadListener2;
import com.galrifen.commom.downloader.DownloadNotifyData;
import com.galrifen.commom.downloader.DownloadTaskInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles download events: forwards status changes, verifies finished files
 * and shows the system notifications.
 */
public class DownloadNotifyHandler implements DownloadListener2 {

    private boolean checkingUpdate = false;
    /**
     * Holds the last percentage shown in a notification for each task id. It is used so that only
     * a rising percentage triggers a notification.
     */
    private Map<Long, Integer> progressByTask = new HashMap<>();

    @Override
    public void onDownloadStart(DownloadTaskInfo data) {
        Logger.debug("rowan", "start download, is New:" + data.isNew);
        EventReporter.reportDownloadTaskSuccess(data);
        // Notify listeners that a download has begun.
        EventBus.getInstance().post(EventCodes.DOWNLOAD_START, data);
    }

    /**
     * A completed status is not posted here. It is posted later by markFailed or completeDownload,
     * once the version and file checks have decided the outcome.
     */
    @Override
    public void onDownloadUpdate(DownloadNotifyData data) {
        // Status codes: 0 = idle, 1 = downloading, 2 = paused, 3 = failed, 4 = completed.
        if (data.status != 4) {
            // Every status except completed is forwarded right away.
            EventBus.getInstance().post(EventCodes.DOWNLOAD_STATUS, data);
        }

        // Source 3: pause a running task and check the server for a newer download URL.
        if (data.notifyFrom == 3) {
            // Source 3 acts only while the task is downloading. The task is paused, then the
            // server is checked silently, and the task resumes if the URL is still current.
            if (data.status == 1) {
                DownloadClient.getInstance().pauseTask(data.taskId);
                checkUpdate(data, true);
            }

            // Source 0: forward every status except downloading.
        } else if (data.notifyFrom == 0) {
            // A non-downloading status from source 0 is posted here as well as by the first check
            // above, so listeners receive the same data twice.
            if (data.status != 1) {
                EventBus.getInstance().post(EventCodes.DOWNLOAD_STATUS, data);
            }

            // Source 1: drive the system notification. While downloading, the
            // notification is only updated when the percentage grows.
        } else if (data.notifyFrom == 1) {
            if (data.status == 1) {
                // For example, soFar 990 of total 1000 gives 99. That is capped to 98 with soFar
                // set to 980, so the notification never shows 99 or 100 during downloading.
                int currentProgress = NumberFormatUtils.percentInt(data.soFar, data.total);
                if (currentProgress >= 98) {
                    // Cap the shown progress at 98 %.
                    data.soFar = data.total * 98L / 100L;
                    currentProgress = 98;
                }
                // Take a stored value of 40. A current value of 40 does nothing. 41 notifies and
                // stores 41. 38 reports a warning and stores 38 without a notification, so a later
                // 39 notifies again.
                if (progressByTask.containsKey(data.taskId)) {
                    if (currentProgress > progressByTask.get(data.taskId)) {
                        showNotification(data);
                        progressByTask.put(data.taskId, currentProgress);
                    } else if (currentProgress < progressByTask.get(data.taskId)) {
                        // Progress went backwards.
                        EventReporter.reportDownloadWarn(data);
                        progressByTask.put(data.taskId, currentProgress);
                    }
                } else {
                    showNotification(data);
                    progressByTask.put(data.taskId, currentProgress);
                }
            } else if (data.status == 4) {
                // Completion from source 1 runs the non-silent check, which ends in an install or
                // a failure.
                checkUpdate(data, false);
            } else if (data.status == 3) {
                showNotification(data);
                EventReporter.reportDownloadFail(data);
            } else {
                showNotification(data);
            }
        }
    }

    // -----------------------------------------------------------------------
    // MD5 / version verification
    // -----------------------------------------------------------------------

    @SuppressLint("CheckResult")
    private void checkUpdate(DownloadNotifyData data, boolean silentUpdate) {
        // The task id is used as the game id, matching createTask(gameId, …) in
        // DownloadButtonActions. If the request errors, onCheckError continues as if there were no
        // update.
        GameService.getInstance().getGameBase(data.taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleUpdateResult(data, silentUpdate, result),
                        e -> onCheckError(silentUpdate, data, e));
    }

    private void handleUpdateResult(DownloadNotifyData data, boolean silentUpdate, GameBaseResult result) throws Exception {
        //check url
        String downloadVerCode = (String) JSON.parseObject(data.extend, HashMap.class)
                .get("arg_download_version_code");
        // A missing or empty stored version code counts as 0.
        int dlVerCode = Integer.valueOf(TextUtils.isEmpty(downloadVerCode) ? "0" : downloadVerCode);
        String realUrl = data.downloadUrl;

        // The candidate with the highest version wins, and a later candidate needs a strictly
        // greater code. A task version of 5, a pre-download version of 6 and a version of 7 picks
        // the game download URL. With 6 and 6, the pre-download URL is kept.
        if (result.getAndroidPreDlVerCode() > dlVerCode) {
            dlVerCode = result.getAndroidPreDlVerCode();
            realUrl = result.getAndroidPreDlUrl();
        }

        if (result.getVersionCode() > dlVerCode) {
            dlVerCode = result.getVersionCode();
            realUrl = result.getGameDownloadUrl();
        }

        // The URLs are compared, not the versions. Any change of URL caches the server result, so
        // the next startGameDownload uses the newer data. The task then fails with 31 if silent or
        // 30 otherwise.
        if (data.downloadUrl.equals(realUrl)) {
            if (silentUpdate) {
                DownloadClient.getInstance().resumeTask(data.taskId);
            } else {
                verifyFileMd5(data);
            }
        } else {
            DownloadHelper.cacheResult(data.taskId, result);
            if (silentUpdate) {
                data.errorType = 31;
            } else {
                data.errorType = 30;
            }
            markFailed(data);
        }
    }

    /**
     * A failed server lookup is treated the same as "no update": resume if silent, verify
     * otherwise.
     */
    private void onCheckError(boolean silentUpdate, DownloadNotifyData data, Throwable throwable) throws Exception {
        if (silentUpdate) {
            DownloadClient.getInstance().resumeTask(data.taskId);
        } else {
            verifyFileMd5(data);
        }
    }

    /**
     * Any exception, such as null extend data or an unreadable file, fails the task with error
     * type 29.
     */
    private void verifyFileMd5(DownloadNotifyData data) {
        try {
            HashMap extendMap = JSON.parseObject(data.extend, HashMap.class);
            String md5Check = (String) extendMap.get("arg_download_md5");
            File completedFile = new File(data.filePath);
            String md5 = Md5Utils.fileMd5(completedFile);
            // A missing or empty expected MD5 skips the comparison. The comparison ignores case,
            // so uppercase and lowercase hex digests match.
            if (StringUtil.isEmpty(md5Check) || md5.equalsIgnoreCase(md5Check)) {
                // File is good — finish the download.
                completeDownload(data);
            } else {
                data.errorType = 29;
                markFailed(data);
            }
        } catch (Exception e) {
            data.errorType = 29;
            markFailed(data);
        }
    }

    /**
     * Mark the download as failed, update the notification and post the
     * status to all listeners.
     */
    private void markFailed(DownloadNotifyData data) {
        // errorMsg is set only for error types 29, 30 and 31. Any other type keeps whatever
        // message it already had.
        data.status = 3;
        if (data.errorType == 29) {
            data.errorMsg = "verify file failed!!!";
        } else if (data.errorType == 30
                || data.errorType == 31) {
            data.errorMsg = "file has update!!!";
        }
        showNotification(data);
        // Post the failed status.
        EventBus.getInstance().post(EventCodes.DOWNLOAD_STATUS, data);
    }

    // -----------------------------------------------------------------------
    // Final install step
    // -----------------------------------------------------------------------

    @SuppressLint("CheckResult")
    private void completeDownload(DownloadNotifyData data) {
        HashMap extendMap = JSON.parseObject(data.extend, HashMap.class);
        String isSilent = (String) extendMap.get("arg_download_silent");
        // Only the exact string "true" marks a silent download. A missing flag or any other value
        // installs normally.
        if (StringUtil.isEmpty(isSilent) || !String.valueOf(true).equals(isSilent)) {
            PackageUtils.installApk(data.filePath, (String) extendMap.get("arg_package_name"));
            // After starting the install, task completion is reported to the server. Any reward in
            // the response is shown by handleDoTaskResult.
            ReportService2.getInstance().completeDownloadTask(data.taskId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DownloadNotifyHandler::handleDoTaskResult);
        } else {
            // The silent path moves the file into arg_download_file_path, creating that directory
            // if needed, and reports the new path back to the client. A failed rename or any
            // exception sets status 3 with error 32.
            try{
                // Silent downloads are moved into the directory given in the extend data.
                String fileDir = (String) extendMap.get("arg_download_file_path");
                File oldFile = new File(data.filePath);
                final File oldFileParent = new File(fileDir);
                if (!oldFileParent.exists()) {
                    oldFileParent.mkdirs();
                }
                File newFile = new File(oldFileParent, oldFile.getName());
                if (!oldFile.renameTo(newFile)) {
                    throw new IllegalStateException("rename failed: " + newFile.getPath());
                }
                data.filePath = newFile.getPath();
                DownloadClient.getInstance().reportStatus(data);
            } catch (Exception e) {
                data.status = 3;
                data.errorType = 32;
                data.errorMsg = "silent file move fail!!!";
            }
        }

        // The steps below run after either branch, including after a failed silent move.
        // showNotification returns early for silent downloads, so those produce events and reports
        // only.
        showNotification(data);
        // Report success stats.
        EventReporter.reportDownloadSuccess(data);
        // Notify listeners that the download is complete.
        EventBus.getInstance().post(EventCodes.DOWNLOAD_STATUS, data);
        // Report the finished download to the server.
        ReportService2.getInstance().reportDownloadResult(0, data.taskId, "").subscribe();
    }

    private static void handleDoTaskResult(DownloadCompleteResult result)throws Exception  {
        DoTaskData data = result.getDoTaskData();
        // The reward toast is shown only when the response carries task data.
        if (null != data) {
            ToastUtils.showTaskReward(AppGlobals.application, data);
        }
    }

    // -----------------------------------------------------------------------
    // System notification bar
    // -----------------------------------------------------------------------

    /**
     * Build and post an Android system notification for the given download.
     * Silent downloads do not produce a notification.
     */
    private void showNotification(DownloadNotifyData data) {
        Map<String, String> extendMap = JSON.parseObject(data.extend, HashMap.class);
        // When the extend data parses to null, no notification is shown.
        if (extendMap == null) {
            return;
        }

        String isSilent = extendMap.get("arg_download_silent");
        if (String.valueOf(true).equals(isSilent)) {
            return;
        }

        String appName = extendMap.get("arg_game_name");

        NotificationCompat.Builder builder = NotificationHelper.create()
                .setImportance(NotificationManager.IMPORTANCE_DEFAULT)
                .setChannelName("下载管理")
                .build("arg_download_notify");
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.notification_small_icon);

        Intent intent = null;

        // Status 0 and any unlisted status leave the intent null, so nothing is posted.
        if (data.status == 2) {
            builder.setContentTitle(String.format("%s %s", appName, "暂停下载"));
            builder.setProgress(100, NumberFormatUtils.percentInt(data.soFar, data.total), false);
            builder.setAutoCancel(true);
            intent = createLauncherIntent();
        } else if (data.status == 1) {
            builder.setContentTitle(String.format("%s %s", appName, "正在下载"));
            builder.setProgress(100, NumberFormatUtils.percentInt(data.soFar, data.total), false);
            builder.setAutoCancel(true);
            intent = createLauncherIntent();
        } else if (data.status == 4) {
            builder.setContentTitle(String.format("%s %s", appName, "下载完成，点击安装"));
            builder.setAutoCancel(true);
            // A completed download opens the installer for its file. The other states open
            // PackageManagerActivity.
            intent = PackageUtils.getInstallIntent(AppGlobals.application, data.filePath);
        } else if (data.status == 3) {
            builder.setContentTitle(String.format("%s %s", appName, "下载失败"));
            builder.setProgress(100, NumberFormatUtils.percentInt(data.soFar, data.total), false);
            builder.setAutoCancel(true);
            intent = createLauncherIntent();
        }

        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(AppGlobals.application, 0, intent, 0);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = NotificationHelper.getNotificationManager();
            Notification notification = builder.build();
            // FLAG_ONLY_ALERT_ONCE keeps repeated progress updates for the same notification from
            // sounding or vibrating again.
            if (data.status == 1) {
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            }
            // The notification id is derived from the MD5 of the download URL. Every state of one
            // URL therefore replaces the same notification.
            notificationManager.notify(Md5Utils.md5(data.downloadUrl).hashCode(), notification);
        }
    }

    private Intent createLauncherIntent() {
        // Builds a main/launcher intent for PackageManagerActivity with arg_game_type set to 0.
        Intent intent = new Intent(AppGlobals.application, PackageManagerActivity.class);
        intent.putExtra("arg_game_type", 0);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
