/*
 * Passes link strings to RouterManager.openLink from a started MainActivity. It checks, through
 * Robolectric's record of started activities, which screen each link opens and the extra it
 * carries. Each opened screen other than MainActivity is then built from its intent and must not
 * finish straight away. The second test shows that a link needing a login first opens only the
 * login popup, and opens its page after the login succeeds.
 */
package com.calsalor.yiyoushuo.web;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Links (RouterManager, as banners, messages, pages and the launch URI use it) open their screens. */
@RunWith(AppTestRunner.class)
public class LinksTest {

    /** The session is process-wide: the next test's app starts logged out. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void eachLinkOpensItsScreen() {
        MainActivity main = RunningApp.startApp();
        // Each row holds the link, the activity it must start, an extra key or null, and the
        // expected value. Ids are Long, so an id stored as an int extra would not be equal to
        // them.
        Object[][] links = {
                {"yys://goto.userInfo?userId=1002", UserHomeActivity.class, "arg_user_id", 1002L},
                {"yiyoushuo://goto.cpHome?id=11", GameDisplayActivity.class, null, null},
                {"yys://goto.subjectInfo?subjectId=601", SubjectDetailActivity.class, "arg_subject_id", 601L},
                {"yys://goto.tribeUgc?id=301", PostDetailActivity.class, "arg_post_id", 301L},
                {"yys://goto.tribeInfo?tribeId=201", TribeDetailActivity.class, "arg_tribe_id", 201L},
                {"yys://goto.gameInfo?gameId=101", GameDetailActivity.class, "arg_game_id", 101L},
                {"yys://goto.search?content=星际&game=1", SearchActivity.class, null, null},
                {"yys://goto.topicDetail?topicId=501", TopicActivity.class, null, null},
                {"yys://goto.web?url=http%3A%2F%2Fwv.gamesite.example%2FaboutApp&title=关于", WebViewActivity.class, "arg_web_url", "http://wv.gamesite.example/aboutApp"},
                {"https://wv.gamesite.example/agreementApp", WebViewActivity.class, "arg_web_url", "https://wv.gamesite.example/agreementApp"},
                {"yys://goto.homePage", MainActivity.class, null, null},
        };
        for (Object[] link : links) {
            RouterManager.openLink(main, (String) link[0]);
            Intent intent = RunningApp.started((Class<?>) link[1]);
            // The link itself is the assert message, so a failure names its row; the extra is
            // compared with equals, so its type must match too.
            if (link[2] != null) assertEquals((String) link[0], link[3], intent.getExtras().get((String) link[2]));
            if (link[1] != MainActivity.class) {
                // Building the screen from the routed intent checks that the intent gives the
                // screen what it needs to stay open, not only that a start was recorded.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(((Class<?>) link[1]).asSubclass(Activity.class), intent).setup();
                assertFalse((String) link[0], screen.get().isFinishing());
                // Each built screen is torn down before the next row is tried.
                screen.pause().stop().destroy();
            }
        }
        // an unknown host or another scheme opens nothing
        RouterManager.openLink(main, "yys://goto.nowhere?id=1");
        RouterManager.openLink(main, "ftp://wv.gamesite.example/aboutApp");
        // Neither link above may leave a recorded start; getNextStartedActivity returns null when
        // the queue is empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void loginLinksWaitForTheLogin() {
        // The user is cleared here too, so this test starts logged out however the tests are
        // ordered.
        UserManager.getInstance().clearUser();
        MainActivity main = RunningApp.startApp();
        // The urlcmd parameter carries login:1, and the test expects the router to ask for a login
        // before it opens this page.
        String page = "https://wv.gamesite.example/coinshop.html?urlcmd=share:0|login:1";
        RouterManager.openLink(main, page);
        ActivityController<PopWinActivity> popup = Robolectric.buildActivity(PopWinActivity.class, RunningApp.started(PopWinActivity.class)).setup();
        // While the login is pending, only the popup has been started, and the page is held back.
        assertNull(shadowOf(app()).getNextStartedActivity());
        ((TextView) popup.get().findViewById(R.id.et_tel_number)).setText("13800000001");
        // The mode switch comes before the code is typed, and idle runs the UI work the switch has
        // queued.
        RunningApp.click(popup.get().findViewById(R.id.tv_login_switch_mode));
        RunningApp.idle();
        ((TextView) popup.get().findViewById(R.id.et_verify_code)).setText("123456");
        RunningApp.click(popup.get().findViewById(R.id.bt_confirm));
        waitFor("the login", () -> popup.get().isFinishing());
        // The popup is torn down after it finishes, as it would be on a device, before the test
        // waits for the page that was held back.
        popup.pause().stop().destroy();
        waitFor("the page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // The page opens with its full original URL, query included.
        assertEquals(page, RunningApp.started(WebViewActivity.class).getStringExtra("arg_web_url"));

        // a login-guarded link opens at once for a logged-in user
        RouterManager.openLink(main, "yys://goto.myCoin");
        // Now that a user is logged in, the login-guarded coin link starts MyCoinActivity
        // directly, with no popup.
        RunningApp.started(MyCoinActivity.class);
    }
}
