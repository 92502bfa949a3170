package com.calsalor.yiyoushuo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android would, against the API stand-in: AppTestRunner starts the server, then
 * Robolectric creates the application (HoApplication), then this builds the manifest's launcher
 * activity (MainActivity). It runs the main looper (and lets the network threads answer) and
 * brings up each activity the app starts, until the home screen (HomePageActivity) shows and has
 * settled. Then it prints the screen's texts and writes target/screenshots/launch.png.
 * Surefire's default includes don't match it: run it with
 *   mvn -q test-compile exec:exec@launch      (main() below, through JUnitCore)
 * or mvn -q test -Dtest=LaunchApp.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * The launch.home, launch.timeout and launch.settle system properties override these; times
     * are in milliseconds.
     */
    static final String HOME = System.getProperty("launch.home", "com.calsalor.yiyoushuo.business.home.HomePageActivity");
    static final long TIMEOUT_MS = Long.getLong("launch.timeout", 60_000);
    static final long SETTLE_MS = Long.getLong("launch.settle", 4_000);

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + intent.getComponent().getClassName());

        Activity current = RunningApp.build(intent);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // 0 means the home screen has not shown yet; the first time it shows starts the settle
        // period.
        long homeSince = 0;
        while (System.currentTimeMillis() < deadline) {
            RunningApp.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                // Only the newest activity is watched; those built earlier stay built.
                current = RunningApp.build(next);
            }
            // Called every round; on a screen without the guide's start button it returns at once.
            swipeThroughGuide(current);
            if (current.getClass().getName().equals(HOME)) {
                // Settling is measured from when home first showed: with the 4,000 ms default the
                // loop stops 4 s later, unless the 60 s deadline ends it first.
                if (homeSince == 0) homeSince = System.currentTimeMillis();
                if (System.currentTimeMillis() - homeSince >= SETTLE_MS) break;
            }
        }
        Activity shown = current;
        System.out.println("showing: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        System.out.println("visible texts:");
        printTexts(root, "  ");

        File out = RunningApp.screenshot(root, "launch");
        System.out.println("screenshot: " + out);
        // The texts and screenshot come before this check, so a failing run still leaves them to
        // look at.
        assertTrue("the home screen did not show: " + shown.getClass().getName(), shown.getClass().getName().equals(HOME));
    }

    /** On a first run the guide pages show: swipe to the last one and tap its start button. */
    public static void swipeThroughGuide(Activity activity) {
        View start = activity.findViewById(R.id.btn_start_main);
        if (start == null) return;
        ViewParent parent = start.getParent();
        while (parent != null && !(parent instanceof ViewPager)) parent = parent.getParent();
        if (parent != null) {
            ViewPager pager = (ViewPager) parent;
            // Jumps straight to the last page, with no smooth scroll; count - 1 is its index.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            // The pager's scroll state is only reachable through its private field; waiting for it
            // to be idle means the button's on-screen position is final before it is looked for.
            RunningApp.waitFor("the guide's last page to settle", () -> (int) ReflectionHelpers.getField(pager, "mScrollState") == ViewPager.SCROLL_STATE_IDLE);
        }
        // More than one page may hold a view with this id, and findViewById returns only the
        // first, so the copy actually on screen is looked for.
        for (View v : findAll(activity.getWindow().getDecorView(), R.id.btn_start_main)) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                RunningApp.click(v);
                return;
            }
        }
    }

    private static java.util.List<View> findAll(View view, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(findAll(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private static void printTexts(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit code 0 only when every test passed, so exec:exec fails otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
