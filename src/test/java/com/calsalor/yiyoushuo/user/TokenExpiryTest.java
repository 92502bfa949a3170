package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A 40001 answer (token no longer valid) logs the user out and opens the login popup (ApiMonitorInterceptor). */
@RunWith(AppTestRunner.class)
public class TokenExpiryTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    @Test
    public void anExpiredTokenLogsOut() throws Exception {
        RunningApp.logIn();
        ApiStandIn.reset(); // the server forgets its sessions: the app's token has expired
        UserSteps.mineTab(home);
        // The logout follows the failed request on its own schedule, so wait for it rather than
        // checking at once.
        RunningApp.waitFor("the logout", () -> !UserManager.getInstance().isLoggedIn());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // A logged-out user has the id 0.
        assertEquals(0, UserManager.getInstance().getUserId());
        RunningApp.awaitStarted(PopWinActivity.class);
    }
}
