/*
 * Restarts game downloads and maps download URLs to local files. showErrorDialog handles error
 * types 29 and 30 by removing the task and asking the user. Confirming re-downloads with a cached
 * GameBaseResult, or fetches one through startDownload. enqueueDownload then builds the task
 * extras and either creates the task on Wi-Fi or, on mobile data, updates it and asks before
 * resuming. Declining rewrites the notify data and posts it on the bus. Two static LRU caches of
 * ten entries each are created on first use: results keyed by task id and files keyed by URL.
 */
package com.calsalor.yiyoushuo.business.download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.Md5Utils;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {

    private static LruCache<Long, GameBaseResult> resultCache;
    private static LruCache<String, File> fileCache;

    /**
     * Any other error type does nothing: no dialog is shown and the task is kept.
     */
    public static void showErrorDialog(Context context, final DownloadNotifyData data, final Handler.Callback callback) {
        String content = "";
        boolean showError = false;
        // 29: broken download, 30: game updated during download
        if (data.errorType == 29) {
            content = "下载中出现一些问题，不能正常安装，是否重新下载?";
            showError = true;
        } else if (data.errorType == 30) {
            content = "下载途中发现游戏已更新，是否需要重新下载";
            showError = true;
        }
        if (showError) {
            final Dialog confirmDialog;
            final DownloadNotifyData finalData = data;
            // The task is removed before the dialog is shown, so it is gone whichever button the
            // user picks.
            DownloadClient.getInstance().removeTask(finalData.taskId);
            confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setContent(content)
                    .setPositiveText("重新下载")
                    .setNegativeText("不了,谢谢")
                    .setPositiveClickListener((dialog) -> retryDownload(data, context, callback, dialog))
                    .setNegativeClickListener(dialog -> markForRedownload(finalData, dialog))
                    .build();
            confirmDialog.show();
        }
    }

    private static void retryDownload(DownloadNotifyData data, Context context, Handler.Callback callback, Dialog dialog) {
        // A cached result skips the network request; without one, startDownload fetches and caches
        // it.
        GameBaseResult result = getCachedResult(data.taskId);
        if (result != null) {
            enqueueDownload(context, data, callback, result);
        } else {
            startDownload(context, data, callback);
        }
    }

    private static void markForRedownload(DownloadNotifyData data, Dialog dialog) {
        // The same notify object is changed to error type 33 and reposted on DOWNLOAD_NOTIFY so
        // its listeners see the new state.
        data.errorType = 33;
        data.errorMsg = "need again download!!!";
        EventBus.getInstance().post(EventCodes.DOWNLOAD_NOTIFY, data);
    }

    @SuppressLint("CheckResult")
    public static void startDownload(Context context, DownloadNotifyData data, Handler.Callback callback) {
        // The result is delivered on the main thread because enqueueDownload shows dialogs and
        // calls the callback.
        GameService.getInstance().getGameBase(data.taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((result) -> startDownloadWithResult(context, data, callback, result));
    }

    private static void startDownloadWithResult(Context context, DownloadNotifyData data, Handler.Callback callback, GameBaseResult result) throws Exception {
        // The result is cached only after enqueueDownload returns, so a throw there leaves nothing
        // cached.
        enqueueDownload(context, data, callback, result);
        cacheResult(data.taskId, result);
    }

    private static void enqueueDownload(Context context, DownloadNotifyData data, Handler.Callback callback, GameBaseResult result) {
        String target;
        Map<String,String> extendMap = new HashMap<>();
        // data.extend is parsed as a JSON map; the silent flag counts only when its value is the
        // string "true".
        Map<String, String> extendParam = JSON.parseObject(data.extend, HashMap.class);
        // A silent download uses the pre-download URL and also passes a predownloads folder under
        // AppGlobals.downloadDir and the silent flag; otherwise the normal game URL is used with
        // the basic extras.
        if(String.valueOf(true).equals(extendParam.get("arg_download_silent"))){
            extendMap.put("arg_game_name", result.getName());
            extendMap.put("arg_package_name", result.getPkgName());
            extendMap.put("arg_apk_icon", result.getIcon());
            extendMap.put("arg_download_version_code", String.valueOf(result.getVersionCode()));
            extendMap.put("arg_download_md5", result.getMd5());
            File preDlFile = new File(AppGlobals.downloadDir.getPath(), "predownloads");
            extendMap.put("arg_download_file_path", preDlFile.getAbsolutePath());
            extendMap.put("arg_download_silent", String.valueOf(true));
            target = result.getAndroidPreDlUrl();
        } else {
            extendMap.put("arg_game_name", result.getName());
            extendMap.put("arg_package_name", result.getPkgName());
            extendMap.put("arg_apk_icon", result.getIcon());
            extendMap.put("arg_download_md5", result.getMd5());
            extendMap.put("arg_download_version_code", String.valueOf(result.getVersionCode()));
            target = result.getGameDownloadUrl();
        }

        // Without a URL, nothing is queued or reported and the callback is not called.
        if(StringUtil.isEmpty(target)){
            return;
        }

        // On Wi-Fi the task is created directly. On mobile data it is only updated, and the
        // dialog's positive button resumes the task with result.getId(); the negative button
        // leaves the task waiting.
        if (NetworkUtils.isWifi()) {
            DownloadClient.getInstance().createTask(data.taskId, target, DownloadHelper.getDownloadFilePath(target),
                    extendMap);
        } else {
            DownloadClient.getInstance().updateTask(data.taskId, target, DownloadHelper.getDownloadFilePath
                    (target), extendMap);
            Dialog dialog = new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setTitle("你正在使用手机流量")
                    .setContent("现在下载将会消耗运营商流量，你可以稍后下载，我们会为你保留下载任务。")
                    .setPositiveText("马上下载")
                    .setNegativeText("稍后下载")
                    .setPositiveClickListener((confirmDialog) -> resumeDownload(result, confirmDialog)).build();
            dialog.show();
        }
        // Reporting and the callback happen on both network paths, before the user has answered
        // any mobile-data dialog; the callback gets a Message whose obj is the result.
        EventReporter.reportRedownload(data.taskId);
        Message message = Message.obtain();
        message.obj = result;
        callback.handleMessage(message);
    }

    private static void resumeDownload(GameBaseResult result, Dialog confirmDialog) {
        DownloadClient.getInstance().resumeTask(result.getId());
    }

    /**
     * Returns null until cacheResult has been called at least once, and for task ids that were
     * never cached or have been evicted.
     */
    public static GameBaseResult getCachedResult(long taskId) {
        if (resultCache != null) {
            return resultCache.get(taskId);
        } else {
            return null;
        }
    }

    @SuppressLint("UseSparseArrays")
    public static void cacheResult(long taskId, GameBaseResult result) {
        if (resultCache == null) {
            // Capacity 10 counts entries, because LruCache sizes each entry as 1 by default; the
            // least recently used entry is evicted first.
            resultCache = new LruCache<>(10);
        }
        resultCache.put(taskId, result);
    }

    /**
     * Each URL maps to one File in the downloader's save directory, named by the MD5 of the full
     * URL. A URL ending in .XAPK, in any case, gets a .xapk suffix; all others get .apk. Results
     * are cached so the hash is computed once per URL, and an empty URL gives null.
     */
    public static File getDownloadFile(String target) {
        if (fileCache == null) {
            fileCache = new LruCache<>(10);
        }
        if (StringUtil.isEmpty(target)) {
            return null;
        }
        File file = fileCache.get(target);
        if (file == null) {
            if (target.toLowerCase().endsWith(".xapk")) {
                file = new File(DownloadClient.getInstance().getSaveDir(), Md5Utils.md5(target) + ".xapk");
            } else {
                file = new File(DownloadClient.getInstance().getSaveDir(), Md5Utils.md5(target) + ".apk");
            }
            fileCache.put(target, file);
        }
        return file;
    }

    /**
     * Returns an empty string where getDownloadFile gives null, so callers never receive a null
     * path.
     */
    public static String getDownloadFilePath(String target) {
        File file = getDownloadFile(target);
        if (file != null) {
            return file.getPath();
        } else {
            return "";
        }
    }

}
