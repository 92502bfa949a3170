package com.calsalor.yiyoushuo.post;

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

import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.api.service.UserService;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the post and tribe tests share: wait for the stand-in's answers, open started screens, read texts, sign in. */
public final class Screen {

    private static final String HOME = "com.calsalor.yiyoushuo.business.home.HomePageActivity";

    private Screen() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (answers arrive on OkHttp/Rx threads) until the condition holds, 10 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                Activity top = ActivityStack.getInstance().getTopActivity();
                throw new AssertionError("timed out waiting for " + what + "; toast: " + ShadowToast.getTextOfLatestToast()
                        + "; screen: " + (top == null ? null : top.getClass().getSimpleName() + " " + text(top)));
            }
            idle();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as Android does (launcher activity, then each screen it starts) until the home screen shows. */
    public static Activity startApp() throws Exception {
        // a new process: what the last test's MainActivity held is let go (as its onDestroy does), no one is signed in
        ActivityStack.getInstance().finishAll();
        EventBus.getInstance().unregisterAll();
        PageManager.getInstance().clearPages();
        PageManager.getInstance().releaseConfig();
        UserManager.getInstance().clearUser();
        // ButterKnife's click debounce re-enables itself by a message on the main looper, which ends with each test
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity current = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (current == null || !current.getClass().getName().equals(HOME)) {
            assertTrue("the home screen did not show: " + current, System.currentTimeMillis() < deadline);
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = build(cls, next);
            }
            LaunchApp.swipeThroughGuide(current);
            idle();
            next = shadowOf(app()).getNextStartedActivity();
        }
        return current;
    }

    /** The next activity the app started, checked for its class. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity the app started last, as Android would. */
    public static <T extends Activity> T open(Class<T> cls) {
        return build(cls, started(cls));
    }

    /** Builds an activity for an intent, as Android would. */
    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Every shown text on the screen, joined by '|'. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Every shown text under one view (a pager's page), joined by '|'. */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Signs the seeded user (13800000001 / 123456, id 1001) in, as the login popup's password mode does. */
    public static void logIn() {
        logIn("13800000001", "123456");
    }

    public static void logIn(String phone, String password) {
        UserManager.getInstance().onLoginSuccess(
                UserService.getInstance().loginWithPassword(phone, password, "").blockingFirst());
    }

    /** Taps the shown text view with exactly this text (a menu item, a dialog button), or fails. */
    public static void click(View root, String label) {
        View found = find(root, label);
        assertNotNull("no view shows \"" + label + "\"", found);
        found.performClick();
        idle();
    }

    private static View find(View view, String label) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view of the popup menu or dialog shown last. */
    public static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The page's side of the web bridge (the X5 view wraps an android WebView): the page calls a native handler. */
    public static void callNative(View bridgeWebView, String handler, String data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) ((ViewGroup) bridgeWebView).getChildAt(0)).getJavascriptInterface("YYSBridge");
        Method call = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, data, "js_1");
        idle();
    }
}
