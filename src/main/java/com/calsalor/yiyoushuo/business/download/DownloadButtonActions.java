/*
 * Merges the caller's download details for a game with any cached server result, then picks what a
 * button tap does from the button's status: launch the installed app, start a download, or handle
 * a waiting state. DefaultDownloadAction asks DownloadClient for the game's current task status
 * and, from that status, creates, pauses, installs or removes and recreates the task. On Wi-Fi a
 * task is created at once. On other networks the task is stored with updateTask and a confirm
 * dialog is shown; only its positive button resumes the task. Subscribing from the waiting state
 * goes through the subclass's runWithLogin and, without a bound phone, through a login popup. The
 * on…Click hooks are empty here for subclasses to fill.
 */
package com.calsalor.yiyoushuo.business.download;

import android.app.Dialog;
import android.os.Bundle;

import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.SubjectGameResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Button actions for game download rows.
 * */
public class DownloadButtonActions {

    // =========================================================================
    // Core download-start entry point
    // =========================================================================

    /**
     * Resolve the download URL/package info, preferring a cached server result,
     * and dispatch to the matching button action.
     *
     * @param button    the button that triggered the action
     * @param gameId    game identifier
     * @param appName   display name (falls back to arg)
     * @param pkgName   package name
     * @param iconUrl   icon URL (falls back to arg)
     * @param fileMd5   expected MD5 (falls back to arg)
     * @param argUrl    URL passed in by the caller
     * @param argSize   file-size string (falls back to arg)
     * @param action    callback that kicks off the actual download
     */
    public static void startGameDownload(ProgressTextView button, long gameId,
                                         String appName, String pkgName,
                                         String iconUrl, String fileMd5,
                                         String argUrl, String argSize, int versionCode, DownloadAction action) {
        // Each value starts as the caller's argument and is replaced only by a non-empty cached
        // field, so a cached value wins wherever it has one. For example, argUrl "a" with a cached
        // URL of "" keeps "a".
        String actualUrl      = argUrl;
        String actualPkg      = pkgName;
        String actualMd5      = fileMd5;
        String actualIcon     = iconUrl;
        String actualAppName  = appName;
        String actualSize     = argSize;

        // When no result is cached for this game id, every caller value passes through unchanged.
        GameBaseResult cached = DownloadHelper.getCachedResult(gameId);

        if (null != cached) {
            if (StringUtil.isNotEmpty(cached.getGameDownloadUrl())) {
                actualUrl  = cached.getGameDownloadUrl();
            }
            if (StringUtil.isNotEmpty(cached.getPkgName())) {
                actualPkg = cached.getPkgName();
            }
            if (StringUtil.isNotEmpty(cached.getMd5())) {
                actualMd5 = cached.getMd5();
            }
            if (StringUtil.isNotEmpty(cached.getName())) {
                actualAppName = cached.getName();
            }
            if (StringUtil.isNotEmpty(cached.getIcon())) {
                actualIcon = cached.getIcon();
            }
            if (StringUtil.isNotEmpty(cached.getSize())) {
                actualSize = cached.getSize();
            }

            // The larger version code is kept. A caller value of 5 with a cached 7 becomes 7; with
            // a cached 3 it stays 5.
            if (cached.getVersionCode() > versionCode) {
                versionCode = cached.getVersionCode();
            }
        }

        dispatchDownloadAction(button, gameId, actualAppName, actualPkg,
                actualIcon, actualMd5, actualUrl, actualSize, versionCode,action);
    }

    // =========================================================================
    // Dispatcher — chooses the action from the button state
    // =========================================================================

    private static void dispatchDownloadAction(ProgressTextView button, long gameId,
                                              String appName, String pkgName,
                                              String iconUrl, String fileMd5,
                                              String downloadUrl, String fileSize,
                                              int versionCode, DownloadAction action) {
        // With no action, a tap does nothing at all, not even launching an installed app.
        if (action == null) {
            return;
        }
        // The statuses are tested in this order: done (7), idle (6 or lower), then waiting (10 or
        // 11). Any other status, such as 8, 9 or above 11, falls through and the tap does nothing.
        if (DownloadStatusUtil.isDone(button)) {
            // In the done state an installed package is launched. Otherwise the download is
            // started again, but only when a URL is known.
            if (PackageUtils.isInstalled(pkgName)) {
                PackageUtils.launchApp(button.getContext(), pkgName);
            } else if (!StringUtil.isEmpty(downloadUrl)) {
                action.startDownload(button, gameId, appName, pkgName, iconUrl, fileMd5,
                        downloadUrl, fileSize, versionCode);
            }
        } else if (DownloadStatusUtil.isIdle(button)) {
            // An empty URL makes an idle tap a no-op.
            if (!StringUtil.isEmpty(downloadUrl)) {
                action.startDownload(button, gameId, appName, pkgName, iconUrl, fileMd5,
                        downloadUrl, fileSize, versionCode);
            }
        } else if (DownloadStatusUtil.isWaiting(button)) {
            // Both waiting statuses reach onButtonClick, but the default implementation acts only
            // on 10.
            action.onButtonClick(button, gameId);
        }
    }

    // =========================================================================
    // Download action strategies
    // =========================================================================

    /**
     * Callback interface: what to do when the user taps a game button in a
     * specific screen/context.
     */
    public interface DownloadAction {

        /**
         * Called when a download has to be started or its task handled.
         *
         * @param button   the button the user tapped
         * @param gameId   game identifier
         * @param appName  display name of the game
         * @param pkgName  Android package name
         * @param iconUrl  icon URL shown in notifications
         * @param fileMd5  expected MD5 of the APK for integrity check
         * @param url      download URL
         * @param size     APK size string
         * @param argVersionCode version code of the download
         * */
        void startDownload(ProgressTextView button, long gameId, String appName,
                           String pkgName, String iconUrl, String fileMd5, String url, String size, int argVersionCode);

        /**
         * Called when the button is in a waiting state (status 10 or 11).
         */
        void onButtonClick(ProgressTextView button, long gameId);
    }

    /**
     * Base {@link DownloadAction} for screens where most UI overrides are
     * no-ops. Subclasses must implement {@link #runWithLogin(Runnable)}.
     */
    public abstract static class DefaultDownloadAction implements DownloadAction {

        @Override
        public void onButtonClick(ProgressTextView button, long gameId) {
            // Status 11 is ignored here. Subscribing is wrapped in runWithLogin, whose behaviour
            // is supplied by the subclass.
            if (button.getStatus() == 10) {
                runWithLogin(() -> subscribeGame(gameId, button));
            }
        }

        private void subscribeGame(long gameId, ProgressTextView button) {
            // With a bound phone the subscribe request is sent and its result is handled on the
            // main thread.
            if (UserManager.getInstance().hasBoundPhone()) {
                GameService.getInstance().subscribeGame(gameId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> this.onSubscribeResult(button, gameId, result));
            } else {
                // Without a bound phone, a bundle carrying isSubscribe and the gameId is handed to
                // the popup, which is run through LoginGuard.runIfLoggedInOrDefer.
                Bundle data = new Bundle();
                data.putBoolean("isSubscribe", true);
                data.putLong("gameId", gameId);
                LoginGuard.of(button.getContext()).runIfLoggedInOrDefer(() -> showLoginPopup(button, data));
            }
        }

        private void onSubscribeResult(ProgressTextView button, long gameId, SubjectGameResult subscribeResult) throws Exception {
            // Shows the result, then posts both a booking change and a follow change for this game
            // before calling the onOrderClick hook and reporting the "btn_book" click.
            GameResultHelper.showSubscribeResult(button.getContext(), subscribeResult, gameId);
            EventBus.getInstance().post(EventCodes.BOOK_CHANGED, new TimestampFlagLite(gameId, true));
            EventBus.getInstance().post(EventCodes.GAME_FOLLOW_CHANGED, new TimestampFlag(gameId, true));
            onOrderClick(gameId);
            EventReporter.reportClickWithId("btn_book", gameId);
        }

        private static void showLoginPopup(ProgressTextView button, Bundle data) {
            PopWinActivity.startPopWinWithBundle(button.getContext(),
                    4, data);
        }

        @Override
        public void startDownload(ProgressTextView button, long gameId, String appName,
                                  String pkgName, String iconUrl, String fileMd5,
                                  String url, String size, int versionCode) {
            // The decision is made in the callback from the download client's status query for
            // this game id. Every argument is carried through to onDownloadStatus unchanged.
            DownloadClient.getInstance().querySyncStatus(gameId, (data) -> onDownloadStatus(button, gameId, appName, pkgName, iconUrl,
                    fileMd5, url, size, versionCode, data));
        }

        private void onDownloadStatus(ProgressTextView button, long gameId,
                                      String appName, String pkgName, String iconUrl,
                                      String fileMd5, String downloadUrl, String fileSize,
                                      int versionCode, DownloadNotifyData data) {
            // The status codes match those listed in DownloadNotifyHandler: 0 idle, 1 downloading,
            // 2 paused, 3 failed and 4 completed.
            int curStatus = data.status;
            String filePath = data.filePath;

            // Idle, paused and failed tasks all go through downloadGame. curStatus is passed on so
            // that a paused task reports a continue instead of an install click.
            if (curStatus == 2 || curStatus == 3 ||
                    curStatus == 0) {
                downloadGame(button, gameId, appName, pkgName, iconUrl, fileMd5, downloadUrl, fileSize, versionCode, curStatus);
            } else if (curStatus == 1) {
                // Tapping a running download pauses it.
                DownloadClient.getInstance().pauseTask(gameId);
                onPauseClick(gameId);
            } else if (curStatus == 4) {
                // When the package is installed, a completed task is acted on only if it carries a
                // newer version code. For example, 12 over an installed 10 proceeds, while 10 over
                // 10 does nothing.
                if (PackageUtils.isInstalled(pkgName)) {
                    // Installed: only act when the download is newer than the installed version.
                    if (versionCode > PackageUtils.getInstalledVersionCode(pkgName)) {
                        // The install happens only if both files exist: the one at the path
                        // derived from the URL and the one recorded on the task. If either is
                        // missing, the task is removed and downloaded again.
                        File file = DownloadHelper.getDownloadFile(downloadUrl);
                        if (file != null && file.exists()) {
                            if (StringUtil.isNotEmpty(filePath) && new File(filePath).exists()) {
                                PackageUtils.installApk(filePath, pkgName);
                                onCancelClick(gameId);
                            } else {
                                DownloadClient.getInstance().removeTask(gameId);
                                downloadGame(button, gameId, appName, pkgName, iconUrl, fileMd5, downloadUrl, fileSize, versionCode, curStatus);
                            }
                        } else {
                            DownloadClient.getInstance().removeTask(gameId);
                            downloadGame(button, gameId, appName, pkgName, iconUrl, fileMd5, downloadUrl, fileSize, versionCode, curStatus);
                        }
                    }
                } else if (StringUtil.isNotEmpty(filePath) && new File(filePath).exists()) {
                    PackageUtils.installApk(filePath, pkgName);
                    onCancelClick(gameId);
                } else {
                    DownloadClient.getInstance().removeTask(gameId);
                    downloadGame(button, gameId, appName, pkgName, iconUrl, fileMd5, downloadUrl, fileSize, versionCode, curStatus);
                }
            }

            // This runs whatever branch was taken above: a failed task with error type 33 is
            // reported as a redownload.
            if(data.status == 3 && data.errorType == 33) {
                EventReporter.reportRedownload(data.taskId);
            }
        }

        private void downloadGame(ProgressTextView button, long gameId, String appName, String pkgName,
                                 String iconUrl, String fileMd5, String downloadUrl, String fileSize,
                                 int versionCode, int curStatus) {
            // Wi-Fi creates the task at once. Any other network stores it with updateTask and asks
            // the user first.
            if (NetworkUtils.isWifi()) {
                // These extend keys are read back by DownloadNotifyHandler from the task's extend
                // data. The version code is stored as a string and parsed there, with 0 when it is
                // empty.
                Map<String, String> data = new HashMap<>();
                data.put("arg_game_name", appName);
                data.put("arg_package_name", pkgName);
                data.put("arg_apk_icon", iconUrl);
                data.put("arg_download_md5", fileMd5);
                data.put("arg_download_version_code", String.valueOf(versionCode));
                DownloadClient.getInstance().createTask(gameId, downloadUrl,
                        DownloadHelper.getDownloadFilePath(downloadUrl), data);

                // Only a paused task (2) reports a continue. Statuses 0, 3 and 4 report an install
                // click with the size and also follow the game.
                if (curStatus == 2) {
                    onContinueClick(gameId);
                } else {
                    onInstallClick(gameId, fileSize);
                    notifyFollowChanged(gameId);
                }
                ToastUtils.showShort(button.getContext(), "正在下载");
            } else {
                // The task is registered through updateTask below whichever dialog button is
                // chosen. Only the positive button, through onMobileDataCancel, resumes it, and
                // the negative handler is empty.
                new ConfirmDialog.ConfirmDialogBuilder(button.getContext())
                        .setTitle("你正在使用手机流量")
                        .setContent("现在下载将会消耗运营商流量，你可以稍后下载，我们会为你保留下载任务。")
                        .setPositiveText("马上下载")
                        .setNegativeText("稍后下载")
                        .setPositiveClickListener(dialog -> onMobileDataCancel(gameId, dialog))
                        .setNegativeClickListener(DownloadButtonActions.DefaultDownloadAction::onDialogCancel)
                        .build()
                        .show();

                Map<String, String> data = new HashMap<>();
                data.put("arg_game_name", appName);
                data.put("arg_package_name", pkgName);
                data.put("arg_apk_icon", iconUrl);
                data.put("arg_download_md5", fileMd5);
                data.put("arg_download_version_code", String.valueOf(versionCode));
                DownloadClient.getInstance().updateTask(gameId, downloadUrl,
                        DownloadHelper.getDownloadFilePath(downloadUrl), data);

                // This path reports the install click directly instead of through the
                // onInstallClick hook.
                EventReporter.reportInstallClick(gameId);
            }
        }

        /**
         * This runs from the dialog's positive button. It resumes the task stored by updateTask,
         * calls the continue hook and follows the game.
         */
        private void onMobileDataCancel(long id, Dialog dialog) {
            DownloadClient.getInstance().resumeTask(id);
            onContinueClick(id);
            notifyFollowChanged(id);
        }

        private void notifyFollowChanged(long id) {
            // The game is followed only for a logged-in user. The result posts a follow change on
            // the main thread, and the result value itself is not examined.
            if (UserManager.getInstance().isLoggedIn()) {
                GameService.getInstance().followGame(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(followGameResult -> postSubscribeEvent(id, followGameResult));
            }
        }

        private static void postSubscribeEvent(long id, FollowGameResult followGameResult) throws Exception {
            EventBus.getInstance().post(EventCodes.GAME_FOLLOW_CHANGED,
                    new TimestampFlag(id, true));
        }

        private static void onDialogCancel(Dialog dialog) {
        }

        /**
         * These hooks are empty here. DownloadButtonTracker overrides most of them to report
         * analytics.
         */
        public void onOrderClick(long id) {
        }

        public void onInstallClick(long id, String fileSize) {
        }

        /**
         * The subclass decides how the subscribe action is guarded by login before it runs.
         */
        public abstract void runWithLogin(Runnable action);

        public void onPauseClick(long id) {
        }

        public void onContinueClick(long id) {
        }

        /**
         * Called after an install is started from a completed task's file.
         */
        public void onCancelClick(long id) {
        }
    }
}
