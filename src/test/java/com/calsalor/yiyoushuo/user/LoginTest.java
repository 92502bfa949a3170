/*
 * Tests the login popup, opened from home by UserSteps.loginPopup, after ApiStandIn.reset.
 * Password mode is reached by toggling tv_login_switch_mode, and the password goes into the same
 * et_verify_code field. A good password signs in user 1001 and keeps the uid and token in
 * PreferenceStore; a bad one leaves the popup open with the server's message. SMS login requests a
 * code, reads it back from ApiStandIn and signs in user 1002; the social button shows a toast when
 * its client app is absent.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.login.SNSLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The login popup (PopWinActivity type 1, SNSLoginFragment) against the API stand-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    /**
     * Shorthand for typing into a popup field by id through UserSteps.type.
     */
    static void type(PopWinActivity popup, int id, String text) {
        UserSteps.type(popup.findViewById(id), text);
    }

    @Test
    public void passwordLoginKeepsTheSession() throws Exception {
        PopWinActivity popup = UserSteps.loginPopup(home);
        assertTrue(popup.getSupportFragmentManager().getFragments().get(0) instanceof SNSLoginFragment);
        RunningApp.screenshot(popup, "login_popup");
        // Switches to password mode; et_verify_code then takes the password, so one field id
        // serves both modes.
        RunningApp.click(popup.findViewById(R.id.tv_login_switch_mode));
        type(popup, R.id.et_tel_number, "13800000001");
        type(popup, R.id.et_verify_code, "123456");
        RunningApp.screenshot(popup, "login_popup_password");
        RunningApp.click(popup.findViewById(R.id.bt_confirm));
        // Login completes asynchronously, so the test polls UserManager instead of asserting right
        // after the click.
        RunningApp.waitFor("login", () -> UserManager.getInstance().isLoggedIn());

        assertEquals(1001, UserManager.getInstance().getUserId());
        assertEquals("游小说", UserManager.getInstance().getNickname());
        assertTrue(popup.isFinishing());
        // the session is kept in the app's preferences
        assertEquals(1001, PreferenceStore.getInstance().getLong("user_uid", 0));
        // The stored token must equal the live session's token, not just be present.
        assertEquals(UserManager.getInstance().getToken(), PreferenceStore.getInstance().getString("user_token", null));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        PopWinActivity popup = UserSteps.loginPopup(home);
        RunningApp.click(popup.findViewById(R.id.tv_login_switch_mode));
        type(popup, R.id.et_tel_number, "13800000001");
        type(popup, R.id.et_verify_code, "654321");
        RunningApp.click(popup.findViewById(R.id.bt_confirm));
        // The toast must match the server's refusal text exactly.
        RunningApp.waitFor("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A refused login keeps the popup open for another try.
        assertFalse(popup.isFinishing());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        PopWinActivity popup = UserSteps.loginPopup(home);
        type(popup, R.id.et_tel_number, "13800000002");
        // Without the mode switch the popup stays in SMS-code mode, and bt_verify_code asks for a
        // code for the typed number.
        RunningApp.click(popup.findViewById(R.id.bt_verify_code));
        RunningApp.waitFor("the code", () -> ApiStandIn.lastCode("13800000002") != null);
        type(popup, R.id.et_verify_code, ApiStandIn.lastCode("13800000002"));
        RunningApp.click(popup.findViewById(R.id.bt_confirm));
        RunningApp.waitFor("login", () -> UserManager.getInstance().isLoggedIn());
        // A different number signs in a different user, 1002.
        assertEquals(1002, UserManager.getInstance().getUserId());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void socialLoginAsksForTheClientApp() throws Exception {
        PopWinActivity popup = UserSteps.loginPopup(home);
        // without the WeChat app the user is asked to install it
        RunningApp.click(popup.findViewById(R.id.iv_weixin_login));
        // The toast is read right after the click with no wait, so it must be shown synchronously.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
