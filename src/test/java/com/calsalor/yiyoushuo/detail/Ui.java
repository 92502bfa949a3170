package com.calsalor.yiyoushuo.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the detail and comment tests: wait for the network, start screens, read texts, log in. */
public final class Ui {

    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity home;

    /**
     * Fresh server data, nobody logged in, and the app started as Android starts it (a new process: the
     * activities and page modules of an earlier test's app are gone), up to its home screen.
     */
    public static void reset() {
        ApiStandIn.reset();
        UserManager.getInstance().clearUser();
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityRefs", new ArrayList<>());
        PageManager.getInstance().clearPages();
        Activity[] current = {Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get()};
        waitFor("the home screen", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) current[0] = build(next);
            LaunchApp.swipeThroughGuide(current[0]);
            return current[0] instanceof HomePageActivity;
        });
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // starts queued by the home screen are not part of the tests
        }
        home = current[0];
    }

    /** The home screen, to start the screens from as the app's own screens do. */
    public static Activity host() {
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper (network answers come on other threads) until the condition holds, 10 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idle();
        }
        idle();
    }

    /** Runs the main looper for a while of wall time, as a person pauses between two taps. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, checked for its class. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity the app started, as Android would. */
    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Taps a view and lets the main looper run (ButterKnife's click listeners wait for it before taking the next tap). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of a type under a view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown text under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static String text(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Logs the seeded user in through the login popup the app starts (PopWinActivity type 1), with phone and password. */
    public static void logIn(Activity popWin) {
        click(popWin.findViewById(R.id.tv_login_switch_mode));
        ((TextView) popWin.findViewById(R.id.et_tel_number)).setText("13800000001");
        ((TextView) popWin.findViewById(R.id.et_verify_code)).setText("123456");
        click(popWin.findViewById(R.id.bt_confirm));
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
    }

    /** Opens the login popup as the app's own gate does and logs the seeded user in. */
    public static void logIn() {
        PopWinActivity.launchPopWin(host(), 1);
        logIn(open(PopWinActivity.class));
    }
}
