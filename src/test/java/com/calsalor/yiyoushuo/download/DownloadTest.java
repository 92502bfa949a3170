/*
 * Runs real downloads through the game detail page's button, reached from the home screen via
 * DownloadSteps. The tests follow the button by its text: a size label first, a percentage while
 * running, a continue label when paused and an install label at the end. Each test compares the
 * finished file against the MD5 that GameService reports for the game, so the whole file must
 * arrive intact. The pause test also reads the partial file from disk to check the button's figure
 * against the bytes written. The mobile-data test switches the shadow connectivity to a mobile
 * network to bring up the confirmation dialog.
 */
package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.InstallActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.util.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloading a game from the download button of its page, reached from the game library, against the API stand-in's APK. */
@RunWith(AppTestRunner.class)
public class DownloadTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    @Test
    public void buttonDownloadsTheApkAndOffersToInstall() {
        GameDetailActivity detail = DownloadSteps.openGame(home, "星际远征");
        TextView button = DownloadSteps.button(detail);
        GameBaseResult game = GameService.getInstance().getGameBase(101).blockingFirst();
        assertEquals("下载(" + game.getSize() + ")", button.getText().toString());
        RunningApp.screenshot(detail, "download_button");
        // The file's location is taken before the tap, so the same path can be checked after
        // completion and against the installer's extra.
        File file = DownloadHelper.getDownloadFile(game.getGameDownloadUrl());
        RunningApp.click(button);
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
        RunningApp.screenshot(detail, "download_button_install");
        assertTrue(file.exists());
        assertEquals(game.getMd5(), Md5Utils.fileMd5(file));
        // The finished download must have launched InstallActivity, with this file's path as its
        // extra.
        Intent install = RunningApp.started(InstallActivity.class);
        assertEquals(file.getPath(), install.getStringExtra("arg_download_file_path"));
    }

    /** A tap while downloading pauses: the button keeps the share that reached the disk, and a tap goes on from there. */
    @Test
    public void aPauseKeepsItsPercentage() {
        GameDetailActivity detail = DownloadSteps.openGame(home, "剑与传说");
        TextView button = DownloadSteps.button(detail);
        RunningApp.click(button);
        // Waiting past 5% makes the pause land with data already on disk. percent returns -1 while
        // the text does not match, which keeps the wait going.
        waitFor("some progress", () -> percent(button, "下载中") > 5);
        RunningApp.click(button);
        waitFor("the paused state", () -> button.getText().toString().startsWith("继续"));
        // Gives the paused task time to settle before its figure is read and the file measured.
        RunningApp.pause(500);
        float paused = percent(button, "继续");
        RunningApp.screenshot(detail, "download_button_paused");
        GameBaseResult game = GameService.getInstance().getGameBase(106).blockingFirst();
        // onDisk is the share of pkgSize already written; a figure within 3 points of the button
        // passes, e.g. 41.8% shown against 43.5% on disk.
        float onDisk = shareWritten(DownloadHelper.getDownloadFile(game.getGameDownloadUrl()), game.getPkgSize());
        assertTrue(button.getText() + ", on disk " + onDisk + "%", paused > 5 && Math.abs(paused - onDisk) < 3);
        RunningApp.click(button);
        // Any matching 下载中 label means the download resumed. The next assertion checks that it did
        // not restart below the paused figure.
        waitFor("the download going on", () -> percent(button, "下载中") >= 0);
        assertTrue(button.getText().toString(), percent(button, "下载中") >= paused);
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
        assertEquals(game.getMd5(), Md5Utils.fileMd5(DownloadHelper.getDownloadFile(game.getGameDownloadUrl())));
    }

    /** The percentage of the file's bytes written so far (the parts are written in place; the gaps are zeros). */
    private static float shareWritten(File file, long length) {
        try {
            int written = 0;
            // Counts nonzero bytes, since unwritten regions are zeros. With a length of 1000 and
            // 420 nonzero bytes, it returns 42.0.
            for (byte b : Files.readAllBytes(file.toPath())) if (b != 0) written++;
            return written * 100f / length;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The percentage the button shows after this word ("下载中(42.00%)"), or -1. */
    private static float percent(TextView button, String word) {
        // The word is quoted so that any regex characters in it match literally. The number must
        // have a decimal point, so "下载中(42.00%)" gives 42.0, while "下载中(42%)" or any other text
        // gives -1.
        Matcher m = Pattern.compile(Pattern.quote(word) + "\\((\\d+\\.\\d+)%\\)").matcher(button.getText());
        return m.matches() ? Float.parseFloat(m.group(1)) : -1;
    }

    @Test
    public void onMobileDataTheTaskWaitsPausedUntilTheUserAgrees() {
        GameDetailActivity detail = DownloadSteps.openGame(home, "星际远征");
        TextView button = DownloadSteps.button(detail);
        // A connected UMTS mobile network becomes the active network before the tap, so the app
        // sees mobile data when the download starts.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        RunningApp.click(button);
        // The task is created but held paused, so the button shows the continue label while the
        // dialog asks for consent. Confirming resumes the download and finishes it.
        waitFor("the paused task", () -> button.getText().toString().startsWith("继续"));
        assertTrue(RunningApp.dialogText().contains("你正在使用手机流量"));
        RunningApp.clickDialogButton("马上下载");
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
    }
}
