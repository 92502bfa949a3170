/*
 * Covers two Mine-tab screens reached through mineTabRow, which switches to the tab, scrolls a row
 * into view and taps it. The manager test downloads a game, opens the download manager, taps 管理,
 * tv_total and tv_delete, then polls DownloadClient until task 101 reports status 0 and checks
 * that the file and row are gone. The my-games test logs in, pre-orders game 109 through
 * GameService, opens 我的游戏's 预约 tab and checks that the list ends in its no-more footer.
 */
package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MyGameActivity;
import com.calsalor.yiyoushuo.activity.PackageManagerActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.galrifen.commom.downloader.DownloadClient;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Mine tab's download manager (PackageManagerActivity) and its list of my games. */
@RunWith(AppTestRunner.class)
public class PackageManagerTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    private void mineTabRow(int id) {
        RunningApp.click(home.findViewById(R.id.tb_tab_mine));
        // Allows 300 ms for the tab switch before the row is looked up and measured.
        RunningApp.pause(300);
        View row = home.findViewById(id);
        // The row may lie below the visible area, so its own bounds are requested on screen
        // immediately (true) before the tap.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        RunningApp.idle();
        RunningApp.click(row);
    }

    @Test
    public void managerListsDownloadsAndDeletesTheSelected() {
        GameDetailActivity detail = DownloadSteps.openGame(home, "星际远征");
        TextView button = DownloadSteps.button(detail);
        RunningApp.click(button);
        waitFor("the download", () -> "安装".contentEquals(button.getText()));
        File file = DownloadHelper.getDownloadFile(GameService.getInstance().getGameBase(101).blockingFirst().getGameDownloadUrl());

        mineTabRow(R.id.ll_download);
        PackageManagerActivity manager = RunningApp.open(PackageManagerActivity.class);
        RunningApp.shows(manager, "星际远征", "已完成", "安装");
        RunningApp.screenshot(manager, "package_manager");

        RunningApp.click(manager.getWindow().getDecorView(), "管理");
        RunningApp.click(manager.findViewById(R.id.tv_total));
        RunningApp.screenshot(manager, "package_manager_edit");
        RunningApp.click(manager.findViewById(R.id.tv_delete));
        // A one-element array, because the lambda cannot assign a local; the querySyncStatus
        // callback writes into it.
        int[] status = {-1};
        waitFor("the task's removal", () -> {
            // Queried on each pass of the wait, which ends when task 101 reports status 0. The
            // start value -1 keeps the first pass from succeeding before the callback has run.
            DownloadClient.getInstance().querySyncStatus(101, data -> status[0] = data.status);
            return status[0] == 0;
        });
        assertFalse(file.exists());
        assertFalse(RunningApp.texts(manager).contains("星际远征"));
    }

    /** 我的游戏's list of pre-ordered games, read to its end, ends in its no-more footer, not in 加载中... */
    @Test
    public void myGamesListEndsWithItsNoMoreFooter() {
        DownloadSteps.logInFromMineTab(home);
        // Pre-orders game 109 directly through the service after login, so the list has an entry
        // without a visit to the game's page.
        GameService.getInstance().subscribeGame(109).blockingFirst();
        mineTabRow(R.id.ll_game);
        MyGameActivity games = RunningApp.open(MyGameActivity.class);
        RunningApp.shows(games, "预约");
        // Taps the visible 预约 tab; the list must then show the pre-ordered game and the all-loaded
        // footer.
        RunningApp.click(RunningApp.shown(games.getWindow().getDecorView(), "预约"));
        RunningApp.shows(games, "星海纪元", "已加载全部数据");
        List<String> texts = RunningApp.texts(games);
        // The loading footer must be gone once all data is read.
        assertFalse(texts.toString(), texts.contains("加载中..."));
        RunningApp.screenshot(games, "my_games_end");
    }
}
