package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starting the app from its launcher, waiting for answers of the API stand-in on the main looper, tapping, signing a seeded user in. */
public final class Wait {

    private Wait() {
    }

    /** Runs the main looper (network answers arrive on other threads) until the condition holds, 10 s at most. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                    System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife's click listeners wait for it before taking the next tap). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for things that should not happen. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Starts the app from its launcher (MainActivity: core set-up, device id, ...) and builds each
     * activity it starts until the home screen shows; returns the home screen.
     */
    public static HomePageActivity startApp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: the activities and page modules of an earlier test's app are gone
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityRefs", new ArrayList<>());
        PageManager.getInstance().clearPages();
        Activity[] current = {Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get()};
        try {
            until("the home screen", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) current[0] = build(next);
                LaunchApp.swipeThroughGuide(current[0]);
                return current[0] instanceof HomePageActivity;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (showing " + current[0].getClass().getName() + ")");
        }
        // the home screen's first requests are answered before a test goes on (a signed-out request's
        // answer must not meet a user who signed in meanwhile)
        idle(1500);
        clearStarts();
        return (HomePageActivity) current[0];
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the seeded user (13800000001 / 123456, id 1001) in, as the login popup's password mode does. */
    public static void login() {
        login("13800000001", "123456");
    }

    public static void login(String phone, String password) {
        UserEntity user = UserService.getInstance().loginWithPassword(phone, password, "").blockingFirst();
        user.setLoginType(0);
        UserManager.getInstance().onLoginSuccess(user);
    }

    /** Waits for the app to start an activity of that class and returns its intent (starts of others are passed over). */
    public static Intent startedIntent(Class<? extends Activity> expected) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder seen = new StringBuilder();
        Intent[] found = {null};
        long deadline = System.currentTimeMillis() + 10_000;
        while (found[0] == null) {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) found[0] = i;
                else seen.append(' ').append(i.getComponent() == null ? i.toString() : i.getComponent().getClassName());
            }
            if (found[0] == null) {
                assertTrue(expected.getName() + " was not started; started:" + seen, System.currentTimeMillis() < deadline);
                idle(150);
            }
        }
        return found[0];
    }

    /** Builds the activity of that class the app started, set up and visible. */
    public static <T extends Activity> T started(Class<T> expected) throws InterruptedException {
        return Robolectric.buildActivity(expected, startedIntent(expected)).setup().visible().get();
    }

    /** Forgets the activity starts so far. */
    public static void clearStarts() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Waits until the activity shows every one of the texts. */
    public static void shows(Activity activity, String... wanted) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!java.util.Arrays.stream(wanted).allMatch(texts(activity)::contains)) {
            assertTrue(activity.getClass().getSimpleName() + " does not show " + java.util.Arrays.toString(wanted)
                    + "; it shows:\n" + texts(activity), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The texts an activity shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
