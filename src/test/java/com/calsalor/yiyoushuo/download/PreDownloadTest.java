package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.InstallActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.util.Md5Utils;

import java.io.File;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;

/** Subscribed games: the prompt to download those that came out (popup 5), and the finished silent pre-download (popup 6). */
@RunWith(AppTestRunner.class)
public class PreDownloadTest {

    /** The session is process-wide: the next test's app starts logged out. */
    @After
    public void logOut() {
        // The session is cleared here so that a failing test does not leave the next one logged
        // in.
        UserManager.getInstance().clearUser();
    }

    @Before
    public void setUp() {
        ApiStandIn.reset();
        // The session is also cleared before each test, since tests in other classes may end
        // logged in.
        UserManager.getInstance().clearUser();
    }

    @Test
    public void homeScreenPromptsToDownloadSubscribedGamesThatCameOut() {
        HomePageActivity home = RunningApp.home();
        RunningApp.settle();
        // the user had pre-ordered 像素农场 before it came out (on another device)
        RunningApp.logIn();
        // blockingFirst waits for the answer, so the subscription exists before the login below.
        GameService.getInstance().subscribeGame(102).blockingFirst();
        // Only the local session is dropped; the subscription stays with the user for the next
        // login.
        UserManager.getInstance().clearUser();
        // on login the home screen asks the server for pre-ordered games that came out
        DownloadSteps.logInFromMineTab(home);
        Intent prompt = RunningApp.awaitStarted(PopWinActivity.class);
        while (prompt.getIntExtra("arg_popwin_type", 0) != 5) prompt = RunningApp.awaitStarted(PopWinActivity.class);
        PopWinActivity popup = RunningApp.build(PopWinActivity.class, prompt);
        waitFor("the game's download button", () -> {
            TextView button = popup.findViewById(R.id.tv_download);
            // The button may be built or filled in after the popup opens, so both null and hidden
            // are waited out.
            return button != null && button.isShown() && button.getText().toString().startsWith("下载");
        });
        assertTrue(((TextView) popup.findViewById(R.id.tv_name)).getText().toString().contains("像素农场"));
        RunningApp.screenshot(popup, "popup_available_downloads");
        RunningApp.click(popup.findViewById(R.id.tv_download));
        Intent install = RunningApp.awaitStarted(InstallActivity.class);
        // The path is the one derived from game 102's download URL, so the tap started the
        // download of that game.
        assertEquals(DownloadHelper.getDownloadFilePath(GameService.getInstance().getGameBase(102).blockingFirst().getGameDownloadUrl()),
                install.getStringExtra("arg_download_file_path"));
    }

    @Test
    public void subscribedGameIsPreDownloadedSilentlyThenOfferedForInstall() {
        RunningApp.startApp();
        // the device has room (the app keeps 1 GB free)
        ShadowStatFs.registerStats(AppGlobals.downloadDir, 1 << 20, 1 << 20, 1 << 20);
        RunningApp.logIn();
        GameService.getInstance().subscribeGame(104).blockingFirst();
        // on the next login the app asks for games to pre-download and fetches them without a word
        UserManager.getInstance().logout();
        RunningApp.logIn();

        Intent prompt = RunningApp.awaitStarted(PopWinActivity.class);
        // The first popup must already be the pre-download one (type 6).
        assertEquals(6, prompt.getIntExtra("arg_popwin_type", 0));
        PopWinActivity popup = RunningApp.build(PopWinActivity.class, prompt);
        RunningApp.screenshot(popup, "popup_pre_downloaded");
        assertEquals("迷宫探险", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        // the APK is checked, moved into the pre-download folder, and no notification is shown
        GameBaseResult game = GameService.getInstance().getGameBase(104).blockingFirst();
        // The moved file sits in downloadDir/predownloads and keeps the name derived from the
        // download URL.
        File moved = new File(new File(AppGlobals.downloadDir, "predownloads"), DownloadHelper.getDownloadFile(game.getGameDownloadUrl()).getName());
        // A match with the server's MD5 shows the whole file arrived and was moved intact.
        assertEquals(game.getMd5(), Md5Utils.fileMd5(moved));
        // No notification at all may be posted, not even one for the finished download.
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        RunningApp.click(popup.findViewById(R.id.pre_download_install_btn));
        // The install must use the moved path, not the original download location.
        assertEquals(moved.getPath(), RunningApp.started(InstallActivity.class).getStringExtra("arg_download_file_path"));
    }

    /** A coming game (星海纪元) is pre-ordered from its page: the logged-out tap asks for a login, the next one subscribes. */
    @Test
    public void comingGameIsPreOrderedFromItsPage() {
        HomePageActivity home = RunningApp.home();
        RunningApp.settle();
        GameDetailActivity detail = DownloadSteps.openGame(home, "星海纪元");
        TextView button = DownloadSteps.button(detail);
        assertEquals("预约", button.getText().toString());
        RunningApp.screenshot(detail, "download_button_preorder");
        RunningApp.click(button);
        PopWinActivity login = RunningApp.open(PopWinActivity.class);
        // Type 1 is the login popup.
        assertEquals(1, login.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(login);
        // the seeded user has a bound phone, so no phone-notify popup comes between
        waitFor("the button after login", () -> "预约".contentEquals(button.getText()));
        RunningApp.click(button);
        waitFor("the pre-order", () -> "已预约".contentEquals(button.getText()));
        assertEquals("预约成功", RunningApp.toast());
        // the stand-in keeps the pre-order: it is among the user's pre-ordered games
        assertEquals(109, GameService.getInstance().getMySubscribeGames(1).blockingFirst().getList().get(0).getId());
        RunningApp.screenshot(detail, "download_button_preordered");
    }
}
