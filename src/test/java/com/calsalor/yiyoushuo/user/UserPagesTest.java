/*
 * Checks the account pages reached from the Mine tab. Each test starts logged in against a freshly
 * reset ApiStandIn. The tests cover a user's home page with its follow button, unfollow dialog and
 * ratings tab, then the follows and fans lists, the level page with its weekly rank, and the coin
 * page. A last test opens the level page several times in a row. The expected names, counts and
 * texts are the data ApiStandIn serves after a reset, so changing that data means changing these
 * assertions.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.MyLevelActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.activity.UserWeekExpRankActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's home page, the follows and fans lists, the level, coin and weekly-rank pages. */
@RunWith(AppTestRunner.class)
public class UserPagesTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        // The login is part of setup, so every test here acts as account 1001 from the start.
        RunningApp.logIn();
    }

    @Test
    public void theUserHomePageFollowsTheUser() throws Exception {
        UserSteps.mineTab(home);
        UserSteps.tap(home.findViewById(R.id.ll_my_fans));
        UserListActivity fans = RunningApp.open(UserListActivity.class);
        RunningApp.shows(fans, "Momo");
        // Taps the row that shows this name in the fans list, which opens that user's home page.
        RunningApp.click(fans.getWindow().getDecorView(), "Momo");
        UserHomeActivity page = RunningApp.open(UserHomeActivity.class);
        RunningApp.shows(page, "Momo", "动态", "评价", "全部动态 (1)");
        RunningApp.screenshot(page, "user_home");
        RunningApp.click(page.findViewById(R.id.iv_user_home_follow_btn));
        RunningApp.waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must now report exactly one fan for user 1003, the user just followed.
        assertEquals(1, UserService.getInstance().getUserInfo(1003).blockingFirst().getFansCount());
        // unfollowing asks first; a cancelled question leaves the button working, so a second tap asks again
        RunningApp.click(page.findViewById(R.id.iv_user_home_follow_btn));
        RunningApp.clickDialogButton("取消");
        RunningApp.click(page.findViewById(R.id.iv_user_home_follow_btn));
        assertTrue("a second tap on the follow button asks again", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RunningApp.dialogText().contains("确定不再关注此人！"));
        // The dialog has its own window, so the screenshot is taken from that window's decor view
        // rather than from the activity.
        RunningApp.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "user_home_unfollow_dialog");
        RunningApp.clickDialogButton("取消");
        // the 评价 tab: each rating card shows its text
        RunningApp.click(page.getWindow().getDecorView(), "评价");
        RunningApp.shows(page, "和朋友组队远征很有意思。");
        RunningApp.screenshot(page, "user_home_ratings");
    }

    @Test
    public void followsAndFansLists() throws Exception {
        UserSteps.mineTab(home);
        UserSteps.tap(home.findViewById(R.id.ll_my_follow));
        UserListActivity follows = RunningApp.open(UserListActivity.class);
        RunningApp.shows(follows, "阿卡");
        RunningApp.screenshot(follows, "follows_list");
        // The follows list must not include this fan, while the fans list below must show both
        // names.
        assertTrue(!RunningApp.text(follows).contains("Momo"));
        // Back closes the list and returns to the home screen, where the fans entry is tapped
        // next.
        follows.onBackPressed();
        UserSteps.tap(home.findViewById(R.id.ll_my_fans));
        UserListActivity fans = RunningApp.open(UserListActivity.class);
        RunningApp.shows(fans, "阿卡", "Momo");
        RunningApp.screenshot(fans, "fans_list");
    }

    @Test
    public void levelCoinsAndWeeklyRank() throws Exception {
        UserSteps.mineTab(home);
        UserSteps.tap(home.findViewById(R.id.ll_my_level));
        MyLevelActivity level = RunningApp.open(MyLevelActivity.class);
        // LV 5 starts at 1000 and LV 6 at 2000: 720 more to go
        RunningApp.shows(level, "1280", "距离升级还差: 720");
        RunningApp.screenshot(level, "my_level");
        UserSteps.tap(level.findViewById(R.id.btn_week_exp_rank));
        UserWeekExpRankActivity rank = RunningApp.open(UserWeekExpRankActivity.class);
        // 阿卡 leads this week; the user is second
        RunningApp.shows(rank, "阿卡", "排名: 2");
        RunningApp.screenshot(rank, "week_exp_rank");
        rank.onBackPressed();
        // Both pages are closed, the newest first, so the home screen is in front again for the
        // coin entry.
        level.onBackPressed();

        UserSteps.tap(home.findViewById(R.id.ll_my_coin));
        MyCoinActivity coins = RunningApp.open(MyCoinActivity.class);
        RunningApp.shows(coins, "320");
        RunningApp.screenshot(coins, "my_coin");
    }

    @Test
    public void theLevelPageLoadsOnEveryOpen() throws Exception {
        UserSteps.mineTab(home);
        // The level page is opened and closed eight times. Each new page must show the value
        // again, so a load that works only on the first open fails.
        for (int i = 0; i < 8; i++) {
            UserSteps.tap(home.findViewById(R.id.ll_my_level));
            MyLevelActivity level = RunningApp.open(MyLevelActivity.class);
            RunningApp.shows(level, "1280");
            level.onBackPressed();
        }
    }
}
