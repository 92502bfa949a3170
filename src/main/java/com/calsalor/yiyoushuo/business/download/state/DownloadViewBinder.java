/*
 * Maps a game's download situation to one look of a ProgressTextView button. Each bind*State
 * method picks a styler by style (1 plain, 2 orange, 3 formatted text), lets it set text and
 * drawables, then records a state on the view through DownloadStatusUtil. bindGameState merges
 * cached game data over the caller's values and decides, from whether the package is installed,
 * its version code, the URL and the latest DownloadNotifyData, which state applies; bindTaskState
 * does the same from a status queried by task id. An unknown style skips the styler, yet every
 * binder except bindTextState still records the status.
 */
package com.calsalor.yiyoushuo.business.download.state;

import android.view.View;

import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.DownloadStatusUtil;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.io.File;

/**
 * @ Description:不同的样式的调用
 * style: 1 默认样式, 2 橙色样式, 3 带格式文字样式
 */

public class DownloadViewBinder {
    /**
     * The styler runs first and setQueued then receives the subscribe flag, so the recorded status
     * follows isSubscribe whatever style was chosen.
     */
    public static void bindSubscribeState(ProgressTextView subTextView, boolean isSubscribe, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showSubscribeState(subTextView, isSubscribe);
                break;
            }
            case 2 : {
                OrangeStateStyler.showSubscribeState(subTextView, isSubscribe);
                break;
            }
            case 3 : {
                FormatStateStyler.showSubscribeState(subTextView, isSubscribe);
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.setQueued(subTextView, isSubscribe);
    }

    public static void bindLaunchState(ProgressTextView progressTextView, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showLaunchState(progressTextView);
                break;
            }
            case 2 : {
                OrangeStateStyler.showLaunchState(progressTextView);
                break;
            }
            case 3 : {
                FormatStateStyler.showLaunchState(progressTextView);
                break;
            }
            default: {
                break;
            }
        }
        // The launch state is recorded with setDone rather than a numeric code.
        DownloadStatusUtil.setDone(progressTextView);
    }

    public static void bindUpdateState(ProgressTextView progressTextView, String size, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showUpdateState(progressTextView, size);
                break;
            }
            case 2 : {
                OrangeStateStyler.showUpdateState(progressTextView, size);
                break;
            }
            case 3 : {
                FormatStateStyler.showUpdateState(progressTextView, size);
                break;
            }
            default: {
                break;
            }
        }
        // The numeric codes passed to applyStatus are: update 1, download 0, progress 2, pause 4,
        // install 5, and both failed and error 6.
        DownloadStatusUtil.applyStatus(progressTextView, 1);
    }

    public static void bindDownloadState(ProgressTextView progressTextView, String size, int style) {

        switch (style) {
            case 1 : {
                DefaultStateStyler.showDownloadState(progressTextView, size);
                break;
            }
            case 2 : {
                OrangeStateStyler.showDownloadState(progressTextView, size);
                break;
            }
            case 3 : {
                FormatStateStyler.showDownloadState(progressTextView, size);
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(progressTextView, 0);
    }

    public static void bindTextState(ProgressTextView prgressTextView, String text, int style) {
        // This is the only binder that forces the view VISIBLE itself, and it records no download
        // status.
        prgressTextView.setVisibility(View.VISIBLE);
        switch (style) {
            case 1 : {
                DefaultStateStyler.showTextState(prgressTextView, text);
                break;
            }
            case 2 : {
                OrangeStateStyler.showTextState(prgressTextView, text);
                break;
            }
            case 3 : {
                FormatStateStyler.showTextState(prgressTextView, text);
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void bindProgressState(ProgressTextView prgressTextView, float progress, int style) {
        switch (style) {
            case 1 : {
                // Every style gets its int progress level from toPercent, but the label text comes
                // from toPercentString for the plain style and from formatPercent for the orange
                // and formatted styles.
                DefaultStateStyler.showProgressState(prgressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.toPercentString(progress));
                break;
            }
            case 2 : {
                OrangeStateStyler.showProgressState(prgressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.formatPercent(progress));
                break;
            }
            case 3 : {
                FormatStateStyler.showProgressState(prgressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.formatPercent(progress));
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(prgressTextView, 2);
    }

    public static void bindInstallState(ProgressTextView progressTextView, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showInstallState(progressTextView);
                break;
            }
            case 2 : {
                OrangeStateStyler.showInstallState(progressTextView);
                break;
            }
            case 3 : {
                FormatStateStyler.showInstallState(progressTextView);
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(progressTextView, 5);
    }

    public static void bindPauseState(ProgressTextView progressTextView, float progress, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showPauseState(progressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.toPercentString(progress));
                break;
            }
            case 2 : {
                OrangeStateStyler.showPauseState(progressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.formatPercent(progress));
                break;
            }
            case 3 : {
                FormatStateStyler.showPauseState(progressTextView, NumberFormatUtils.toPercent(progress),
                        NumberFormatUtils.formatPercent(progress));
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(progressTextView, 4);
    }

    public static void bindFailedState(ProgressTextView progressTextView, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showFailedState(progressTextView);
                break;
            }
            case 2 : {
                OrangeStateStyler.showFailedState(progressTextView);
                break;
            }
            case 3 : {
                // The formatted style shows its again label here, where the other styles show the
                // failed label.
                FormatStateStyler.showAgainState(progressTextView);
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(progressTextView, 6);
    }

    public static void bindErrorState(ProgressTextView progressTextView, int style) {
        switch (style) {
            case 1 : {
                DefaultStateStyler.showErrorState(progressTextView);
                break;
            }
            case 2 : {
                OrangeStateStyler.showErrorState(progressTextView);
                break;
            }
            case 3 : {
                FormatStateStyler.showErrorState(progressTextView);
                break;
            }
            default: {
                break;
            }
        }
        DownloadStatusUtil.applyStatus(progressTextView, 6);
    }

    public static void bindGameState(
            ProgressTextView progressTextView,
            long taskId,
            boolean isSubscribed,
            boolean isVisible,
            String url,
            String pkgName,
            int versionCode,
            String size,
            int status,
            DownloadNotifyData downloadNotifyData,
            int style) {
        // Cached data, looked up by task id, overrides the caller's values field by field: the
        // larger version code is kept, URL, package name and size are replaced only when the
        // cached value is non-empty, and status only when the cached one is zero or more. Example:
        // caller versionCode 10 with cached 12 gives 12; cached status -1 keeps the caller's
        // status. With no cache entry the caller's values pass through unchanged.
        GameBaseResult gameBaseResult = DownloadHelper.getCachedResult(taskId);
        String newUrl = url;
        String newPackageName = pkgName;
        int newVersionCode = versionCode;
        String newSize = size;
        int newStatus = status;
        if(gameBaseResult != null) {
            newVersionCode = gameBaseResult.getVersionCode()  > versionCode ?
                    gameBaseResult.getVersionCode() : versionCode;
            newUrl = StringUtil.isNotEmpty(gameBaseResult.getGameDownloadUrl()) ?
                    gameBaseResult.getGameDownloadUrl() : url;
            newPackageName = StringUtil.isNotEmpty(gameBaseResult.getPkgName()) ?
                    gameBaseResult.getPkgName() : pkgName;
            newStatus = gameBaseResult.getStatus() >= 0 ?
                    gameBaseResult.getStatus() : status;
            newSize = StringUtil.isNotEmpty(gameBaseResult.getSize()) ?
                    gameBaseResult.getSize() : size;
        }

        bindGameStateWithData(progressTextView, taskId, isSubscribed, isVisible, newUrl, newPackageName, newVersionCode,
                newSize, newStatus, downloadNotifyData, style);
    }

    public static void bindTaskState(ProgressTextView progressTextView, long taskId,
                                     String pkgName, int versionCode,
                                     String name, int style) {

        // An installed package whose installed version is older than versionCode queries the task
        // status and goes on to install or update. An installed package that is not older goes
        // straight to launch. A package that is not installed queries the status and goes on to
        // install or download. The query result is handled in the callback given to
        // querySyncStatus, and name travels in the size slot of the update and download labels.
        if(PackageUtils.isInstalled(pkgName)) {
            int intalledVersion = PackageUtils.getVersionCode(pkgName);
            if(versionCode > intalledVersion) {
                DownloadClient.getInstance().querySyncStatus(taskId, downloadNotifyData ->
                        bindFileState(progressTextView, style, name, downloadNotifyData));
            } else {
                bindLaunchState(progressTextView, style);
            }


        } else {
            DownloadClient.getInstance().querySyncStatus(taskId, downloadNotifyData ->
                    bindStatusState(progressTextView, style, name, downloadNotifyData));
        }

    }

    private static void bindFileState(ProgressTextView progressTextView, int style,
                                      String size, DownloadNotifyData downloadNotifyData) {
        // Only a path reported by the task whose file exists on disk leads to the install state;
        // otherwise update is shown.
        String filePath = "";
        if(StringUtil.isNotEmpty(downloadNotifyData.filePath)) {
            filePath = downloadNotifyData.filePath;
        }
        File destFile = new File(filePath);
        if(destFile.exists()) {
            bindInstallState(progressTextView, style);
        } else {
            bindUpdateState(progressTextView, size, style);
        }
    }

    private static void bindStatusState(ProgressTextView progressTextView, int style,
                                        String size, DownloadNotifyData downloadNotifyData) {
        String filePath = "";
        if (StringUtil.isNotEmpty(downloadNotifyData.filePath)) {
            filePath = downloadNotifyData.filePath;
        }
        File destFile = new File(filePath);

        // Status 4 counts as finished here: if the file exists the install state is shown;
        // otherwise (its file deleted, as after an install) the game can be downloaded again.
        if (downloadNotifyData.status == 4 && destFile.exists()) {
            bindInstallState(progressTextView, style);
        } else {
            bindDownloadState(progressTextView, size, style);
        }

    }


    private static void bindGameStateWithData(
            ProgressTextView progressTextView,
            long taskId,
            boolean isSubscribed,
            boolean isVisible,
            String url,
            String pkgName,
            int versionCode,
            String size,
            int status,
            DownloadNotifyData downloadNotifyData,
            int style) {

        // A null view is ignored. A hidden button is set INVISIBLE, which keeps its layout space,
        // and returns before any state is bound, so its text and look stay as they were.
        if(progressTextView == null) {
            return;
        }
        if(isVisible) {
            progressTextView.setVisibility(View.VISIBLE);
        } else {
            progressTextView.setVisibility(View.INVISIBLE);
            return;
        }
        if(PackageUtils.isInstalled(pkgName)) {
            int installedVersion = PackageUtils.getVersionCode(pkgName);
            // An installed package needs both a URL and a newer versionCode to offer an update;
            // true is passed as isSubscribed, which in bindResolvedState selects the update
            // branches. Example: installed version 5 and versionCode 6 with a URL gives the update
            // path, while versionCode 5 or an empty URL gives launch.
            if(StringUtil.isNotEmpty (url) && versionCode > installedVersion) {
                bindResolvedState(progressTextView, true, pkgName, versionCode, url, size, downloadNotifyData, style);
            } else {
                bindLaunchState(progressTextView, style);
            }
        } else {
            // For a package that is not installed, status 0 or an empty URL shows the subscribe
            // button driven by isSubscribed. Any other status with a URL goes to bindResolvedState
            // with false, which leads to the download, progress, pause, failure or install states.
            if(status == 0 || StringUtil.isEmpty(url)) {
                bindSubscribeState(progressTextView, isSubscribed, style);
                return;
            } else {
                if (StringUtil.isEmpty(url)) {
                    bindSubscribeState(progressTextView, isSubscribed, style);
                } else {
                    bindResolvedState(progressTextView, false, pkgName, versionCode, url, size, downloadNotifyData, style);
                }
            }


        }




    }

    private static void bindResolvedState(ProgressTextView progressTextView, boolean isSubscribed,
                                          String pkgName, int versionCode, String url,
                                          String size, DownloadNotifyData downloadNotifyData, int style) {
        if(progressTextView == null){
            return;
        }
        // destFile comes from DownloadHelper for this URL and is checked separately from the
        // filePath that the task reports.
        int installedVersion =  PackageUtils.getVersionCode(pkgName);
        File destFile = DownloadHelper.getDownloadFile(url);
        // Without task data, the choice rests on the file for this URL alone. For an update, an
        // existing file gives install and a missing one gives update; otherwise download is shown.
        if(downloadNotifyData == null) {

            if (isSubscribed && versionCode > installedVersion) {
                if (destFile != null && destFile.exists()) {
                    bindInstallState(progressTextView, style);
                } else {
                    bindUpdateState(progressTextView, size, style);
                }
            } else {
                bindDownloadState(progressTextView, size, style);
            }
            return;
        }

        int status = downloadNotifyData.status;
        final String filePath = downloadNotifyData.filePath;

        // The idle branch has no return, so the chain below is still tested with the same status,
        // and a match there binds over this state. For an update with a file at destFile, the
        // reported filePath must also exist to reach install; if it does not, the error state is
        // shown.
        if(DownloadStatusUtil.isStatusIdle(status)) {
            if (isSubscribed && versionCode > installedVersion) {
                if (destFile != null && destFile.exists()) {
                    if (StringUtil.isNotEmpty(filePath) && new File(filePath).exists()) {
                        bindInstallState(progressTextView, style);
                    } else {
                        bindErrorState(progressTextView, style);
                    }
                } else {
                    bindUpdateState(progressTextView, size, style);
                }
            } else {
                bindDownloadState(progressTextView, size, style);
            }
        }

        if(DownloadStatusUtil.isDownloading(status)) {
            // ratio(soFar, total) gives the fraction that bindProgressState converts to a
            // percentage; a paused download hands the same fraction to bindPauseState.
            bindProgressState(progressTextView,
                    NumberFormatUtils.ratio(downloadNotifyData.soFar, downloadNotifyData.total), style);
        } else if(DownloadStatusUtil.isPaused(status)){
            bindPauseState(progressTextView,
                    NumberFormatUtils.ratio(downloadNotifyData.soFar, downloadNotifyData.total), style);
        }else if(DownloadStatusUtil.isFailed(status)){
            // Error type 33 selects the failed state and every other error type selects the error
            // state. In style 3 the two differ in label; in the other styles they differ only in
            // the path taken, since both record code 6.
            if(downloadNotifyData.errorType == 33) {
                bindFailedState(progressTextView, style);
            }  else {
                bindErrorState(progressTextView, style);
            }
        } else if(DownloadStatusUtil.isCompleted(status)) {
            // On completion the install state needs the reported file to exist; a deleted file is
            // not offered for install: an update shows the error state, a game not installed can be
            // downloaded again.
            if (isSubscribed && versionCode > installedVersion) {
                if (destFile != null && destFile.exists()) {
                    if (StringUtil.isNotEmpty(filePath) && new File(filePath).exists()) {
                        bindInstallState(progressTextView, style);
                    } else {
                        bindErrorState(progressTextView, style);
                    }
                } else {
                    bindUpdateState(progressTextView, size, style);
                }
            } else {
                // Here destFile is not consulted; only the path reported by the task decides
                // between install and a fresh download.
                if (StringUtil.isNotEmpty(filePath) && new File(filePath).exists()) {
                    bindInstallState(progressTextView, style);
                } else {
                    bindDownloadState(progressTextView, size, style);
                }
            }

        }



    }

}
