/*
 * Opens the settings of tribe 202 as a logged-in user after ApiStandIn.reset. It joins the tribe
 * and waits for the join button's text to change, then checks for the logged-in user's nickname in
 * two member lists. The first is the UserListActivity reached by tapping the member count; the
 * second is TribeMembersActivity started directly.
 */
package com.calsalor.yiyoushuo.tribe;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeMembersActivity;
import com.calsalor.yiyoushuo.activity.TribeSettingActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TribeSettingsTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** A tribe's settings: join it, then its member list (from the settings and on its own screen) holds the new member. */
    @Test
    public void joinATribeAndListItsMembers() throws Exception {
        Activity home = home();
        logIn();
        TribeSettingActivity.start(home, "202");
        TribeSettingActivity settings = open(TribeSettingActivity.class);
        waitFor("the settings", () -> text(settings).contains("像素农场部落"));
        screenshot(settings, "tribe_settings");
        TextView join = settings.findViewById(R.id.bt_join);
        click(join);
        // The same button's text turns to "退出圈子" after the join, and the test waits on that text
        // as the sign that the join succeeded.
        waitFor("the join", () -> join.getText().toString().equals("退出圈子"));

        // Tapping the member count starts UserListActivity, which open then returns.
        click(settings.findViewById(R.id.tv_count));
        UserListActivity members = open(UserListActivity.class);
        waitFor("the members", () -> text(members).contains("游小说"));
        screenshot(members, "tribe_member_list");

        // Started separately with the same tribe id; it must list the member added by the join
        // above, so it has to run after that join.
        TribeMembersActivity.start(home, "202");
        TribeMembersActivity list = open(TribeMembersActivity.class);
        waitFor("the members screen", () -> text(list).contains("游小说"));
        screenshot(list, "tribe_members");
    }
}
