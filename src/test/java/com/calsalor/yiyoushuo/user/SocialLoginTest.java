/*
 * Tests social sign-in from the login popup. Before each test the package com.tencent.mm is
 * registered on the Robolectric device, and after each test RunningApp.close runs. One test shows
 * that a first sign-in creates a new account and that signing in again returns the same id. The
 * other test starts with a device that already had account 1001 logged in. There the sign-in
 * starts UserMigrationActivity for a result, and binding in that screen makes both this sign-in
 * and later ones land on 1001.
 */
package com.calsalor.yiyoushuo.user;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.login.UserMigrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in through WeChat in the login popup (SNSLoginFragment), with the WeChat app on the device. */
@RunWith(AppTestRunner.class)
public class SocialLoginTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Robolectric's package manager reports only packages installed through its shadow, so
        // this is what makes the device show that app as present.
        shadowOf(app().getPackageManager()).installPackage(weixin);
    }

    @After
    public void tearDown() {
        RunningApp.close();
    }

    /** Opens the login popup from the Mine tab and taps WeChat. */
    private PopWinActivity signInWithWeixin() {
        PopWinActivity popup = UserSteps.loginPopup(home);
        RunningApp.click(popup.findViewById(R.id.iv_weixin_login));
        return popup;
    }

    @Test
    public void aNewWeixinAccountIsCreatedThenSignedInAgain() {
        PopWinActivity popup = signInWithWeixin();
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
        long uid = UserManager.getInstance().getUserId();
        // The id must be above 10000, so the new account cannot be the preset 1001 that logIn
        // uses.
        assertTrue(uid > 10000);
        assertTrue(UserManager.getInstance().getNickname().startsWith("微信用户"));
        assertEquals(1, UserManager.getInstance().getLoginUser().getLoginType());
        assertTrue(popup.isFinishing());

        // clearUser logs out only in the app. The second sign-in must then find the account
        // created above and return the same uid.
        UserManager.getInstance().clearUser();
        signInWithWeixin();
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
        assertEquals(uid, UserManager.getInstance().getUserId());
    }

    @Test
    public void aNewWeixinAccountIsBoundToTheAccountSignedInOnThisDevice() {
        RunningApp.logIn();
        // Account 1001 was logged in on this device before the sign-in. The test expects that
        // earlier account to be offered for binding below.
        UserManager.getInstance().clearUser();
        PopWinActivity popup = signInWithWeixin();
        // the app's earlier starts are passed over
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("the accounts to bind", () -> {
            // Takes recorded starts off the queue until the migration screen's start turns up.
            // Every other start it passes is dropped, and it stops as soon as one is found.
            while (started[0] == null && shadowOf(popup).peekNextStartedActivityForResult() != null) {
                ShadowActivity.IntentForResult next = shadowOf(popup).getNextStartedActivityForResult();
                if (UserMigrationActivity.class.getName().equals(next.intent.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        ShadowActivity.IntentForResult bind = started[0];
        // Robolectric only records a start and does not launch the activity, so the migration
        // screen is built from the captured intent.
        UserMigrationActivity migration = RunningApp.build(UserMigrationActivity.class, bind.intent);
        ViewGroup accounts = migration.findViewById(R.id.step1_avatar_container);
        // Exactly one earlier account must be offered.
        assertEquals(1, accounts.getChildCount());
        RunningApp.screenshot(migration, "user_migration_step1");
        RunningApp.click(accounts.getChildAt(0));
        View forward = migration.findViewById(R.id.step2_forward);
        // the pager slides to the second step as the screen draws its frames
        waitFor("the second step", () -> {
            UserSteps.drawFrame(migration);
            Rect shown = new Rect();
            // The button counts as shown only when its visible rectangle is as wide as the button
            // itself, which means the second page has fully slid into view.
            return forward.getGlobalVisibleRect(shown) && shown.width() == forward.getWidth();
        });
        RunningApp.screenshot(migration, "user_migration_step2");
        RunningApp.click(forward);
        assertTrue(migration.isFinishing());

        // Passes the migration screen's result code and data back to the popup, as the platform
        // would do when a screen started for a result finishes.
        shadowOf(popup).receiveResult(bind.intent, shadowOf(migration).getResultCode(), shadowOf(migration).getResultIntent());
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
        assertEquals(1001, UserManager.getInstance().getUserId());

        UserManager.getInstance().clearUser();
        signInWithWeixin();
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
        // After the binding, a new sign-in with the same social account goes straight to account
        // 1001.
        assertEquals(1001, UserManager.getInstance().getUserId());
    }
}
