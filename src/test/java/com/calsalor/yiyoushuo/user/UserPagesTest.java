package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.MyLevelActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.activity.UserWeekExpRankActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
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
        UserManager.getInstance().clearUser();
        home = Wait.startApp();
        Wait.login();
    }

    @Test
    public void theUserHomePageFollowsTheUser() throws Exception {
        RouterManager.openLink(home, "yys://goto.userInfo?userId=1003");
        UserHomeActivity page = Wait.started(UserHomeActivity.class);
        Wait.shows(page, "Momo");
        Wait.click(page.findViewById(R.id.iv_user_home_follow_btn));
        Wait.until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, UserService.getInstance().getUserInfo(1003).blockingFirst().getFansCount());
    }

    @Test
    public void followsAndFansLists() throws Exception {
        UserListActivity.launch(home, 2, 0L);
        UserListActivity follows = Wait.started(UserListActivity.class);
        Wait.shows(follows, "阿卡");
        assertTrue(!Wait.texts(follows).contains("Momo"));
        UserListActivity.launch(home, 1, 0L);
        UserListActivity fans = Wait.started(UserListActivity.class);
        Wait.shows(fans, "阿卡", "Momo");
    }

    @Test
    public void levelCoinsAndWeeklyRank() throws Exception {
        MyLevelActivity.launch(home);
        MyLevelActivity level = Wait.started(MyLevelActivity.class);
        Wait.shows(level, "1280");
        MyCoinActivity.start(home);
        MyCoinActivity coins = Wait.started(MyCoinActivity.class);
        Wait.shows(coins, "320");
        UserWeekExpRankActivity.launch(home);
        UserWeekExpRankActivity rank = Wait.started(UserWeekExpRankActivity.class);
        // 阿卡 leads this week; the user is second
        Wait.shows(rank, "阿卡", "排名: 2");
    }
}
