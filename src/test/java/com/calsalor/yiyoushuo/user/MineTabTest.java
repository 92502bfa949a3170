package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.MyLevelActivity;
import com.calsalor.yiyoushuo.activity.MyPostsActivity;
import com.calsalor.yiyoushuo.activity.SettingActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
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
        ApiStandIn.reset();
        UserManager.getInstance().clearUser();
        home = Wait.startApp();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheUserAndOpensItsEntries() throws Exception {
        Wait.login();
        Wait.click(home.findViewById(R.id.tb_tab_mine));
        Wait.until("the user's centre", () -> "游小说".equals(text(R.id.tv_name)));
        assertEquals("LV 5", text(R.id.tv_my_level));
        assertEquals("1", text(R.id.tv_follow_count));
        assertEquals("2", text(R.id.tv_fans_count));

        Wait.click(home.findViewById(R.id.ll_setting));
        Wait.startedIntent(SettingActivity.class);
        Wait.click(home.findViewById(R.id.ll_my_follow));
        assertEquals(2, Wait.startedIntent(UserListActivity.class).getIntExtra("arg_user_list_type", 0));
        Wait.click(home.findViewById(R.id.ll_my_fans));
        assertEquals(1, Wait.startedIntent(UserListActivity.class).getIntExtra("arg_user_list_type", 0));
        Wait.click(home.findViewById(R.id.ll_my_dynamic));
        Wait.startedIntent(MyPostsActivity.class);
        Wait.click(home.findViewById(R.id.ll_my_level));
        Wait.startedIntent(MyLevelActivity.class);
        Wait.click(home.findViewById(R.id.ll_my_coin));
        Wait.startedIntent(MyCoinActivity.class);
        Wait.click(home.findViewById(R.id.tv_name));
        Wait.startedIntent(ComplementUserInfoActivity.class);
        Wait.click(home.findViewById(R.id.tv_my_home));
        Intent userHome = Wait.startedIntent(UserHomeActivity.class);
        assertEquals(1001, userHome.getLongExtra("arg_user_id", 0));
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        Wait.click(home.findViewById(R.id.tb_tab_mine));
        Wait.idle(300);
        assertEquals("0", text(R.id.tv_fans_count));
        Wait.click(home.findViewById(R.id.ll_my_fans));
        Wait.startedIntent(PopWinActivity.class);
    }
}
