/*
 * Checks what the app does when a download task ends by listening on the event bus for download
 * status messages and keeping each task's final state. Each test looks up a game's base data from
 * GameService and starts tasks through DownloadClient with the same extras the download button
 * passes. It waits until the listener has recorded every task, then checks the state and error
 * type, the notification the app posts and the activity that notification's tap opens. setUp
 * resets the API, starts the app and registers the listener before any task is created, so no
 * ending can be missed.
 */
package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.PackageManagerActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.InstallActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A finished download is checked by DownloadNotifyHandler (the URL against the server, the file's MD5) and notified. */
@RunWith(AppTestRunner.class)
public class CompletionTest {

    /** The last finished or failed state of each task, as the app's listeners receive it. */
    private final Map<Long, int[]> outcome = new HashMap<>();
    private final MessageHandler listener = this::onStatus;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        RunningApp.startApp();
        EventBus.getInstance().register(EventCodes.DOWNLOAD_STATUS, listener);
    }

    /**
     * Runs for every download status message but keeps only statuses 3 and 4, each as {status,
     * errorType}. A later end message for the same task replaces the earlier one, and in-progress
     * states never reach the map. Per the assertions below, 4 is a checked completion and 3 a
     * failure.
     */
    private void onStatus(Message message) {
        DownloadNotifyData data = (DownloadNotifyData) message.obj;
        if (data.status == 3 || data.status == 4) outcome.put(data.taskId, new int[]{data.status, data.errorType});
    }

    /** Starts the game's download as its download button does, with this URL, MD5 and version. */
    private static void download(long gameId, String url, String md5, int versionCode) {
        // The extras carry the name, package, expected MD5 and version code as strings. The name
        // becomes part of the notification title: id 102 gives "game 102", which is why the titles
        // searched below start that way.
        Map<String, String> extend = new HashMap<>();
        extend.put("arg_game_name", "game " + gameId);
        extend.put("arg_package_name", "com.example.game" + gameId);
        extend.put("arg_download_md5", md5);
        extend.put("arg_download_version_code", String.valueOf(versionCode));
        // The task id is the game id, and the file path comes from the URL, so the tests can find
        // the file again from the same URL.
        DownloadClient.getInstance().createTask(gameId, url, DownloadHelper.getDownloadFilePath(url), extend);
    }

    /**
     * Scans every notification the shadow NotificationManager has recorded and returns the first
     * whose content title equals the given text; if none matches, the test fails.
     */
    private static Notification notification(String title) {
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.contentEquals(shadowOf(n).getContentTitle())) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void checkedDownloadIsNotifiedAndHandedToTheInstaller() throws Exception {
        // blockingFirst waits for the service's first emission, so the real URL, MD5 and version
        // are in hand before the task is created.
        GameBaseResult game = GameService.getInstance().getGameBase(102).blockingFirst();
        download(102, game.getGameDownloadUrl(), game.getMd5(), game.getVersionCode());
        waitFor("the completion", () -> outcome.containsKey(102L));
        // Status 4 is a completion that passed its checks. The installer is launched right away
        // and is also set as the notification's tap target, with the file path as its extra.
        assertEquals(4, outcome.get(102L)[0]);
        assertEquals(InstallActivity.class.getName(), RunningApp.started(InstallActivity.class).getComponent().getClassName());
        Intent tap = shadowOf(notification("game 102 下载完成，点击安装").contentIntent).getSavedIntent();
        assertEquals(InstallActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(DownloadHelper.getDownloadFilePath(game.getGameDownloadUrl()), tap.getStringExtra("arg_download_file_path"));
    }

    @Test
    public void wrongMd5OrAnUpdatedGameFailsTheDownload() throws Exception {
        GameBaseResult game = GameService.getInstance().getGameBase(102).blockingFirst();
        // the file does not match the MD5 the server gave: 29, the file is broken
        download(102, game.getGameDownloadUrl(), "0123456789abcdef0123456789abcdef", game.getVersionCode());
        // the server has a newer version at another URL than the one downloaded: 30, the game was updated
        String older = GameService.getInstance().getGameBase(105).blockingFirst().getGameDownloadUrl();
        // No MD5 and version 0 are passed here, so the error expected for this task comes from the
        // URL comparison. Id 103 keeps its outcome apart from task 102's.
        download(103, older, null, 0);
        // Both tasks run at once; the wait ends only when each has a recorded end state.
        waitFor("both failures", () -> outcome.containsKey(102L) && outcome.containsKey(103L));
        // Both failures share status 3 and differ only in their error type.
        assertEquals(3, outcome.get(102L)[0]);
        assertEquals(29, outcome.get(102L)[1]);
        assertEquals(3, outcome.get(103L)[0]);
        assertEquals(30, outcome.get(103L)[1]);
        // A failed download's notification opens the package manager, not the installer.
        Intent tap = shadowOf(notification("game 102 下载失败").contentIntent).getSavedIntent();
        assertEquals(PackageManagerActivity.class.getName(), tap.getComponent().getClassName());
        // Drains every activity start recorded during the test and fails on any that targets
        // InstallActivity; starts without a component are skipped.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse("a failed download went to the installer", next.getComponent() != null
                    && next.getComponent().getClassName().equals(InstallActivity.class.getName()));
        }
    }
}
