/*
 * Checks phone binding for users created through UserService.socialLogin, who start with no bound
 * phone. One test reaches the binding popup through LoginGuard.requireLoginFragment and covers a
 * code request, a second tap during the countdown, a refused wrong code, and then the right code.
 * The other test reaches the popup from the Mine tab's phone row. Both read the code ApiStandIn
 * recorded for the number, and both end by checking the local flag, that the popup is finishing,
 * and that the server's user reports hasBoundPhone as 1.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone (PopWinActivity type 2, BindPhoneFragment) for a user who signed in without one. */
@RunWith(AppTestRunner.class)
public class BindPhoneTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    @Test
    public void bindAPhone() throws Exception {
        // a user of a social sign-in has no phone
        UserEntity user = UserService.getInstance().socialLogin(1, "wx", "open-1", "union-1", "token", "小新", 1, null, "")
                .blockingFirst().userInfoResults.get(0);
        // Makes this user the signed-in user locally without going through the login popup.
        UserManager.getInstance().onLoginSuccess(user);
        assertFalse(UserManager.getInstance().hasBoundPhone());

        // as a game's gift list asks for a phone before giving a gift
        LoginGuard.requireLoginFragment(home.getSupportFragmentManager().getFragments().get(0));
        PopWinActivity popup = RunningApp.open(PopWinActivity.class);
        RunningApp.screenshot(popup, "bind_phone_popup");
        UserSteps.type(popup.findViewById(R.id.bind_phone_number), "13900000009");
        RunningApp.click(popup.findViewById(R.id.bind_get_code));
        // lastCode stays null until a code has been sent to that number, so a non-null value
        // confirms the request reached ApiStandIn.
        RunningApp.waitFor("the code", () -> ApiStandIn.lastCode("13900000009") != null);
        // during the countdown a second tap on get-code sends no second code
        String code = ApiStandIn.lastCode("13900000009");
        assertFalse("get-code enabled during the countdown", popup.findViewById(R.id.bind_get_code).isEnabled());
        RunningApp.click(popup.findViewById(R.id.bind_get_code));
        // After a 500 ms pause the recorded code must still equal the first one, so the second tap
        // sent no new code.
        RunningApp.pause(500);
        assertEquals(code, ApiStandIn.lastCode("13900000009"));

        // "000000" must not match the sent code: the refusal toast must appear and the phone must
        // stay unbound.
        UserSteps.type(popup.findViewById(R.id.bind_verify_code), "000000");
        RunningApp.click(popup.findViewById(R.id.bind_phone_btn));
        RunningApp.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().hasBoundPhone());

        // Typing again replaces the wrong code with the one ApiStandIn recorded for the number.
        UserSteps.type(popup.findViewById(R.id.bind_verify_code), ApiStandIn.lastCode("13900000009"));
        RunningApp.click(popup.findViewById(R.id.bind_phone_btn));
        RunningApp.waitFor("the binding", () -> UserManager.getInstance().hasBoundPhone());
        assertTrue(popup.isFinishing());
        // Checks the server side too: getUserInfo for the same id must report hasBoundPhone as 1,
        // not only the local UserManager flag.
        assertEquals(1, UserService.getInstance().getUserInfo(user.getId()).blockingFirst().getHasBoundPhone());
    }

    @Test
    public void theMineTabsPhoneRowBindsAPhone() throws Exception {
        // Uses its own openId and unionId values, so this user is distinct from the first test's
        // user.
        UserEntity user = UserService.getInstance().socialLogin(1, "wx", "open-3", "union-3", "token", "小新", 1, null, "")
                .blockingFirst().userInfoResults.get(0);
        UserManager.getInstance().onLoginSuccess(user);
        UserSteps.mineTab(home);
        // The phone row opens the same popup; this path sends a single code and tries no wrong
        // code.
        UserSteps.tap(home.findViewById(R.id.ll_setting_phone_notify));
        PopWinActivity popup = RunningApp.open(PopWinActivity.class);
        RunningApp.screenshot(popup, "phone_notify_popup");
        UserSteps.type(popup.findViewById(R.id.bind_phone_number), "13900000008");
        RunningApp.click(popup.findViewById(R.id.bind_get_code));
        RunningApp.waitFor("the code", () -> ApiStandIn.lastCode("13900000008") != null);
        UserSteps.type(popup.findViewById(R.id.bind_verify_code), ApiStandIn.lastCode("13900000008"));
        RunningApp.click(popup.findViewById(R.id.bind_phone_btn));
        RunningApp.waitFor("the binding", () -> UserManager.getInstance().hasBoundPhone());
        assertTrue(popup.isFinishing());
        assertEquals(1, UserService.getInstance().getUserInfo(user.getId()).blockingFirst().getHasBoundPhone());
    }
}
