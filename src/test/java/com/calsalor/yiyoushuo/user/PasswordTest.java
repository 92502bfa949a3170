/*
 * Walks through the PasswordActivity screens by three routes. The first resets a forgotten
 * password with an SMS code that is read back from ApiStandIn. The second changes a password,
 * which is refused until the old one matches. The third sets a first password for an account that
 * has none. Each route checks the outcome in the app, through UserManager or the activity
 * finishing, and again by calling UserService directly, so the stored password itself is
 * confirmed.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.SettingActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.security.PasswordActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password, changing one and setting a first one (PasswordActivity: VerifyUserFragment, ResetPWFragment). */
@RunWith(AppTestRunner.class)
public class PasswordTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    private static View step(PasswordActivity activity, String tag) {
        // Finds a step's fragment by its tag and returns that fragment's view. It throws
        // NullPointerException if the fragment has not been added yet, and it returns null if the
        // fragment's view does not exist yet.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        PopWinActivity popup = UserSteps.loginPopup(home);
        RunningApp.click(popup.findViewById(R.id.tv_login_switch_mode));
        RunningApp.click(popup.findViewById(R.id.tv_login_forgot_pw));
        PasswordActivity activity = RunningApp.open(PasswordActivity.class);
        View verify = step(activity, "VerifyUserFragment");
        RunningApp.screenshot(activity, "password_verify_user");
        UserSteps.type(verify.findViewById(R.id.et_security_tel_number), "13800000002");
        RunningApp.click(verify.findViewById(R.id.btn_security_verify_code));
        // Requesting the code is asynchronous, so the test waits until ApiStandIn has recorded a
        // code for this number and then types that same code. The code's value never has to be
        // known in advance.
        RunningApp.waitFor("the code", () -> ApiStandIn.lastCode("13800000002") != null);
        UserSteps.type(verify.findViewById(R.id.et_security_verify_code), ApiStandIn.lastCode("13800000002"));
        RunningApp.click(verify.findViewById(R.id.btn_security_confirm));
        // Both conditions are needed. The first keeps step() from dereferencing a fragment that is
        // not there. The second waits for that fragment's view, because step() returns null until
        // the view exists.
        RunningApp.waitFor("the reset step", () -> activity.getSupportFragmentManager().findFragmentByTag("ResetPWFragment") != null
                && step(activity, "ResetPWFragment") != null);

        View reset = step(activity, "ResetPWFragment");
        RunningApp.screenshot(activity, "password_reset");
        UserSteps.type(reset.findViewById(R.id.et_security_new_pw), "newpass99");
        RunningApp.click(reset.findViewById(R.id.btn_security_confirm));
        // Confirming the new password also logs the user in. The wait ends when UserManager
        // reports a login, and the id must be 1002, the account tied to the number typed above.
        RunningApp.waitFor("the login", () -> UserManager.getInstance().isLoggedIn());
        assertEquals(1002, UserManager.getInstance().getUserId());
        assertTrue(activity.isFinishing());
        // Logging in again through UserService with the new password proves the new password was
        // stored on the server side, not only that the app accepted it.
        assertEquals(1002, UserService.getInstance().loginWithPassword("13800000002", "newpass99", "").blockingFirst().getId());
    }

    @Test
    public void changingAPasswordNeedsTheOldOne() throws Exception {
        RunningApp.logIn();
        UserSteps.mineTab(home);
        UserSteps.tap(home.findViewById(R.id.ll_setting));
        UserSteps.tap(RunningApp.open(SettingActivity.class).findViewById(R.id.ll_setting_password));
        PasswordActivity activity = RunningApp.open(PasswordActivity.class);
        View reset = step(activity, "ResetPWFragment");
        RunningApp.screenshot(activity, "password_change");
        // A user who already has a password sees the old-password row; compare the GONE check in
        // the first-password test below.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_security_origin_pw_container).getVisibility());
        UserSteps.type(reset.findViewById(R.id.et_security_origin_pw), "wrong123");
        UserSteps.type(reset.findViewById(R.id.et_security_new_pw), "newpass99");
        RunningApp.click(reset.findViewById(R.id.btn_security_confirm));
        // The wrong old password must produce the refusal toast. The same screen and fields are
        // then used again below.
        RunningApp.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is typed again, because the new password typed earlier is still in
        // its field.
        UserSteps.type(reset.findViewById(R.id.et_security_origin_pw), "123456");
        RunningApp.click(reset.findViewById(R.id.btn_security_confirm));
        RunningApp.waitFor("the change", activity::isFinishing);
        // 1001 is the account RunningApp.logIn signs in, and its number is 13800000001. The login
        // only succeeds if the changed password was stored.
        assertEquals(1001, UserService.getInstance().loginWithPassword("13800000001", "newpass99", "").blockingFirst().getId());
    }

    @Test
    public void aUserWithoutAPasswordSetsOne() throws Exception {
        // A social login creates an account without a password. Its first returned user is then
        // passed to onLoginSuccess, so the app treats that user as logged in.
        UserEntity user = UserService.getInstance().socialLogin(1, "wx", "open-2", "union-2", "token", "小新", 1, null, "")
                .blockingFirst().userInfoResults.get(0);
        UserManager.getInstance().onLoginSuccess(user);
        // Started this way, PasswordActivity opens directly at the reset step; the next line finds
        // ResetPWFragment without a verification step first.
        PasswordActivity.startResetPassword(home);
        PasswordActivity activity = RunningApp.open(PasswordActivity.class);
        View reset = step(activity, "ResetPWFragment");
        assertEquals(View.GONE, reset.findViewById(R.id.ll_security_origin_pw_container).getVisibility());
        UserSteps.type(reset.findViewById(R.id.et_security_new_pw), "first123");
        RunningApp.click(reset.findViewById(R.id.btn_security_confirm));
        RunningApp.waitFor("the new password", activity::isFinishing);
        assertTrue(UserManager.getInstance().getLoginUser().isSetPwd());
        // The flag is checked twice: once on the user held by UserManager, and once on the record
        // fetched again by id through UserService.
        assertTrue(UserService.getInstance().getUserInfo(user.getId()).blockingFirst().isSetPwd());
    }
}
