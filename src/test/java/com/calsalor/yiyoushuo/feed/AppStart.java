package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.ui.fragment.launch.AdDialogManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.framework.base.PageManager;

/**
 * Starts the app from its launcher as LaunchApp does, brings up the activities it starts, and
 * waits on the main looper. close() destroys them again, as the end of the app's process would.
 */
final class AppStart {

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppStart() {
    }

    /** Builds the manifest's launcher and each activity it starts until the home screen shows. */
    static HomePageActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        Activity[] current = {launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))};
        waitFor("the home screen", () -> {
            Activity next = startNext();
            if (next != null) current[0] = next;
            else LaunchApp.swipeThroughGuide(current[0]);
            return current[0] instanceof HomePageActivity;
        });
        return (HomePageActivity) current[0];
    }

    /** Starts the launcher activity (given by this intent) as the first one of a new process. */
    static Activity launch(Intent intent) {
        newProcess();
        return start(intent);
    }

    /**
     * Each start of the app runs in a new process on a device, with new process-wide singletons;
     * these keep state (the activity stack, the start path's modules, the ad popup's progress, the
     * config database of the application they were made with) that would otherwise leak from one
     * test's app into the next.
     */
    private static void newProcess() {
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityRefs", new ArrayList<>());
        PageManager.getInstance().clearPages();
        ReflectionHelpers.setStaticField(inner(AdDialogManager.class, "SingletonHolder"), "INSTANCE", new AdDialogManager());
        ReflectionHelpers.setStaticField(inner(ActConfManager.class, "InstanceHolder"), "instance", new ActConfManager());
    }

    private static Class<?> inner(Class<?> outer, String name) {
        try {
            return Class.forName(outer.getName() + "$" + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the activity the app started last, or returns null when it started none. */
    static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the activities started here, newest first (MainActivity's onDestroy releases its pages). */
    static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in the seeded user through the app's own login call. */
    static void login() {
        UserManager.getInstance().onLoginSuccess(UserService.getInstance().loginWithPassword("13800000001", "123456", "").blockingFirst());
    }

    /** Runs the main looper (network answers arrive on other threads) until the condition holds, for at most 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views under a view, as a user would read them. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || !view.isShown() || view.getHeight() == 0) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Scrolls a list down, as a user would, until it shows the text; false at the end of the list. */
    static boolean scrollTo(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < 30 && !texts(list).contains(text); i++) {
            if (!list.canScrollVertically(1)) return false;
            list.scrollBy(0, 200);
            idle();
        }
        return texts(list).contains(text);
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the first shown view with this text. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
