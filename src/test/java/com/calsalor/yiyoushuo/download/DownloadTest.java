package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.InstallActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.util.Md5Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloading a game from the download button of its detail screen, against the API stand-in's APK. */
@RunWith(AppTestRunner.class)
public class DownloadTest {

    private GameDetailActivity detail;
    private TextView button;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        RouterManager.openLink(RunningApp.startApp(), "yys://goto.gameInfo?gameId=101");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        waitFor("the download button", () -> {
            button = detail.findViewById(R.id.detail_download_progress);
            return button != null && button.getText().toString().startsWith("下载");
        });
    }

    @Test
    public void buttonDownloadsTheApkAndOffersToInstall() {
        GameBaseResult game = GameService.getInstance().getGameBase(101).blockingFirst();
        File file = DownloadHelper.getDownloadFile(game.getGameDownloadUrl());
        RunningApp.click(button);
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
        assertTrue(file.exists());
        assertEquals(game.getMd5(), Md5Utils.fileMd5(file));
        Intent install = RunningApp.started(InstallActivity.class);
        assertEquals(file.getPath(), install.getStringExtra("arg_download_file_path"));
    }

    @Test
    public void onMobileDataTheTaskWaitsPausedUntilTheUserAgrees() {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        RunningApp.click(button);
        waitFor("the paused task", () -> button.getText().toString().startsWith("继续"));
        assertTrue(RunningApp.dialogText().contains("你正在使用手机流量"));
        RunningApp.clickDialogButton("马上下载");
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
    }
}
