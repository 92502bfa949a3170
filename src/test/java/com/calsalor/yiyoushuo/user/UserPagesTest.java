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
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        RunningApp.logIn();
    }

    @Test
    public void theUserHomePageFollowsTheUser() throws Exception {
        RouterManager.openLink(home, "yys://goto.userInfo?userId=1003");
        UserHomeActivity page = RunningApp.open(UserHomeActivity.class);
        RunningApp.shows(page, "Momo");
        RunningApp.click(page.findViewById(R.id.iv_user_home_follow_btn));
        RunningApp.waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, UserService.getInstance().getUserInfo(1003).blockingFirst().getFansCount());
    }

    @Test
    public void followsAndFansLists() throws Exception {
        UserListActivity.launch(home, 2, 0L);
        UserListActivity follows = RunningApp.open(UserListActivity.class);
        RunningApp.shows(follows, "阿卡");
        assertTrue(!RunningApp.text(follows).contains("Momo"));
        UserListActivity.launch(home, 1, 0L);
        UserListActivity fans = RunningApp.open(UserListActivity.class);
        RunningApp.shows(fans, "阿卡", "Momo");
    }

    @Test
    public void levelCoinsAndWeeklyRank() throws Exception {
        MyLevelActivity.launch(home);
        MyLevelActivity level = RunningApp.open(MyLevelActivity.class);
        RunningApp.shows(level, "1280");
        MyCoinActivity.start(home);
        MyCoinActivity coins = RunningApp.open(MyCoinActivity.class);
        RunningApp.shows(coins, "320");
        UserWeekExpRankActivity.launch(home);
        UserWeekExpRankActivity rank = RunningApp.open(UserWeekExpRankActivity.class);
        // 阿卡 leads this week; the user is second
        RunningApp.shows(rank, "阿卡", "排名: 2");
    }
}
