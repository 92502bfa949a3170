package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The login gate (LoginGuard, PendingLoginActions) on the login-guarded link yys://goto.myCoin. */
@RunWith(AppTestRunner.class)
public class LoginGateTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    @Test
    public void theWaitingActionRunsAfterLogin() throws Exception {
        RouterManager.openLink(home, "yys://goto.myCoin");
        // awaitStarted yields the intent the link started; Robolectric only records that intent,
        // so the popup is built from it and set up here.
        ActivityController<PopWinActivity> popup = Robolectric.buildActivity(PopWinActivity.class,
                RunningApp.awaitStarted(PopWinActivity.class)).setup();
        RunningApp.logIn(popup.get());
        assertTrue(popup.get().isFinishing());
        // Takes the finished popup through the rest of its lifecycle before the next check.
        popup.pause().stop().destroy();

        MyCoinActivity coins = RunningApp.open(MyCoinActivity.class);
        // MyCoinActivity must show "320" for the account that logIn signs in.
        RunningApp.shows(coins, "320");
    }

    @Test
    public void aClosedPopupDropsTheAction() throws Exception {
        RouterManager.openLink(home, "yys://goto.myCoin");
        ActivityController<PopWinActivity> popup = Robolectric.buildActivity(PopWinActivity.class,
                RunningApp.awaitStarted(PopWinActivity.class)).setup();
        // bt_cancel closes the popup without logging in.
        RunningApp.click(popup.get().findViewById(R.id.bt_cancel));
        assertTrue(popup.get().isFinishing());
        popup.pause().stop().destroy();
        // Waits 1.5 seconds, so a delayed start of the waiting action would have had time to
        // happen.
        RunningApp.pause(1500);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Null from the application's next-started queue means nothing else was started, so the
        // dropped action did not open MyCoinActivity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
