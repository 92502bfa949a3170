/*
 * Feeds the app system package broadcasts under Robolectric. A package is first put into or taken
 * out of the shadow PackageManager, then the matching broadcast is sent, and the test watches both
 * the game page's button and the event bus. The listener splits bus messages into PACKAGE_CHANGED
 * payloads and PACKAGE_INFO payloads. The first test checks that an install turns the button to 打开
 * and a removal restores its download label, with one info message per broadcast and one changed
 * name per group. The second runs a real download, accepts the prompt that deletes the installer
 * once the game is installed, and checks that the download label returns.
 */
package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Message;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The system's package added/removed broadcasts reach the app's PackageDetectRegister, which updates it. */
@RunWith(AppTestRunner.class)
public class PackageEventsTest {

    private final List<Object> changed = new ArrayList<>();
    private final List<Object> info = new ArrayList<>();
    private final MessageHandler listener = this::onEvent;

    /**
     * Any message other than PACKAGE_CHANGED goes to info; only the two codes registered in the
     * first test reach this handler.
     */
    private void onEvent(Message message) {
        (message.what == EventCodes.PACKAGE_CHANGED ? changed : info).add(message.obj);
    }

    /**
     * Every broadcast names the same package through a package: URI, as the system's package
     * broadcasts carry it.
     */
    private static void broadcast(String action) {
        app().sendBroadcast(new Intent(action, Uri.parse("package:com.example.stellar")));
    }

    /**
     * Adds the package to the shadow PackageManager so that lookups find it before any broadcast
     * is sent.
     */
    private static void install(String pkg) {
        PackageInfo game = new PackageInfo();
        game.packageName = pkg;
        game.versionCode = 12;
        shadowOf(app().getPackageManager()).installPackage(game);
    }

    @Test
    public void installAndRemovalUpdateTheAppAndTheGamesButton() {
        ApiStandIn.reset();
        HomePageActivity home = RunningApp.home();
        RunningApp.settle();
        GameDetailActivity detail = DownloadSteps.openGame(home, "星际远征");
        String download = DownloadSteps.button(detail).getText().toString();
        assertTrue(download, download.startsWith("下载("));
        TextView button = detail.findViewById(R.id.detail_download_progress);
        // Registered only after the page is open, so earlier bus traffic stays out of the lists.
        EventBus.getInstance().register(EventCodes.PACKAGE_CHANGED, listener);
        EventBus.getInstance().register(EventCodes.PACKAGE_INFO, listener);

        // The package is in the package manager before the broadcasts go out, as on a device.
        install("com.example.stellar");
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        broadcast(Intent.ACTION_PACKAGE_REPLACED);
        waitFor("the installed game's button", () -> "打开".contentEquals(button.getText()));
        assertTrue(PackageUtils.getInstance().isInstalled("com.example.stellar"));
        // each broadcast is passed on with its action; the name once, 300 ms later, as the two came together
        waitFor("the package's name", () -> !changed.isEmpty());
        // Five idle passes let any further queued messages arrive, so the exact counts below are
        // not read too early.
        for (int i = 0; i < 5; i++) RunningApp.idle();
        // Two info messages arrive, one per broadcast, the second carrying the replaced action,
        // while the added and replaced broadcasts together yield a single changed name.
        assertEquals(2, info.size());
        assertEquals(Intent.ACTION_PACKAGE_REPLACED, ((Map<?, ?>) info.get(1)).get("action"));
        assertEquals(List.of("com.example.stellar"), changed);

        shadowOf(app().getPackageManager()).deletePackage("com.example.stellar");
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // The button must return to exactly the label captured before the install.
        waitFor("the removed game's button", () -> download.contentEquals(button.getText()));
        assertFalse(PackageUtils.getInstance().isInstalled("com.example.stellar"));
        // The removal adds a second entry to changed.
        waitFor("the removed package's name", () -> changed.size() == 2);
    }

    /** Downloaded and installed, its installer deleted at the app's prompt, then removed: the game can be downloaded again. */
    @Test
    public void afterTheInstallerIsDeletedAndTheGameRemovedTheButtonOffersTheDownload() {
        ApiStandIn.reset();
        HomePageActivity home = RunningApp.home();
        RunningApp.settle();
        GameDetailActivity detail = DownloadSteps.openGame(home, "星际远征");
        TextView button = DownloadSteps.button(detail);
        String download = button.getText().toString();
        RunningApp.click(button);
        waitFor("the install state", () -> "安装".contentEquals(button.getText()));
        File apk = DownloadHelper.getDownloadFile(GameService.getInstance().getGameBase(101).blockingFirst().getGameDownloadUrl());

        // the device reads the package's name from the APK (the stand-in's APKs hold a plain-text manifest)
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.stellar";
        // Maps the downloaded APK's path to the package name, so the added package can be matched
        // to this file and the delete prompt offered.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        install("com.example.stellar");
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        // The wait checks that a dialog exists, is showing and carries the delete question.
        waitFor("the prompt to delete the installer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && RunningApp.dialogText().contains("安装完成是否删除安装包"));
        waitFor("the installed game's button", () -> "打开".contentEquals(button.getText()));
        // Answering yes must delete the downloaded file, which is checked right after.
        RunningApp.clickDialogButton("是");
        assertFalse(apk.exists());

        shadowOf(app().getPackageManager()).deletePackage("com.example.stellar");
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // Waits for the open label to go, then a further second so any later update settles before
        // the label is compared with the original.
        waitFor("the removed game's button", () -> !"打开".contentEquals(button.getText()));
        RunningApp.pause(1000);
        assertEquals(download, button.getText().toString());
    }
}
