/*
 * Drives the home screen's Mine tab under Robolectric against ApiStandIn, which is reset before
 * each test so that no data from an earlier test carries over. The logged-in test waits for the
 * user's name and then checks the level, follow and fans values. It then taps each entry and
 * checks which activity it starts and the extras that activity receives. The logged-out test
 * checks the zero fans count, and checks that an entry opens the login popup instead of its own
 * screen.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.MyLevelActivity;
import com.calsalor.yiyoushuo.activity.MyPostsActivity;
import com.calsalor.yiyoushuo.activity.SettingActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The mine tab (MineFragment): the user's centre from myHome, and its entries. */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the home screen is built, so the screen's first requests see only
        // the data ApiStandIn serves after a reset.
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    private String text(int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheUserAndOpensItsEntries() throws Exception {
        RunningApp.logIn();
        UserSteps.mineTab(home);
        // The name arrives through an asynchronous load, so the test polls until it shows before
        // it asserts the counts below.
        RunningApp.waitFor("the user's centre", () -> "游小说".equals(text(R.id.tv_name)));
        RunningApp.screenshot(home, "mine_tab");
        assertEquals("LV 5", text(R.id.tv_my_level));
        assertEquals("1", text(R.id.tv_follow_count));
        assertEquals("2", text(R.id.tv_fans_count));

        UserSteps.tap(home.findViewById(R.id.ll_setting));
        RunningApp.awaitStarted(SettingActivity.class);
        UserSteps.tap(home.findViewById(R.id.ll_my_follow));
        // The list type extra tells UserListActivity which list to show: this tap must send 2 and
        // the fans tap below must send 1. A missing extra reads as the default 0, so it fails both
        // checks.
        assertEquals(2, RunningApp.awaitStarted(UserListActivity.class).getIntExtra("arg_user_list_type", 0));
        UserSteps.tap(home.findViewById(R.id.ll_my_fans));
        assertEquals(1, RunningApp.awaitStarted(UserListActivity.class).getIntExtra("arg_user_list_type", 0));
        UserSteps.tap(home.findViewById(R.id.ll_my_dynamic));
        RunningApp.awaitStarted(MyPostsActivity.class);
        UserSteps.tap(home.findViewById(R.id.ll_my_level));
        RunningApp.awaitStarted(MyLevelActivity.class);
        UserSteps.tap(home.findViewById(R.id.ll_my_coin));
        RunningApp.awaitStarted(MyCoinActivity.class);
        UserSteps.tap(home.findViewById(R.id.tv_name));
        RunningApp.awaitStarted(ComplementUserInfoActivity.class);
        UserSteps.tap(home.findViewById(R.id.tv_my_home));
        Intent userHome = RunningApp.awaitStarted(UserHomeActivity.class);
        // getLongExtra falls back to 0 when the extra is missing or was not stored as a long, so
        // either case fails against the logged-in user's id 1001.
        assertEquals(1001, userHome.getLongExtra("arg_user_id", 0));
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        UserSteps.mineTab(home);
        // No logIn call comes first, so the tab runs logged out and the fans count reads 0 instead
        // of the 2 seen in the other test.
        assertEquals("0", text(R.id.tv_fans_count));
        RunningApp.screenshot(home, "mine_tab_logged_out");
        UserSteps.tap(home.findViewById(R.id.ll_my_fans));
        RunningApp.awaitStarted(PopWinActivity.class);
    }
}
