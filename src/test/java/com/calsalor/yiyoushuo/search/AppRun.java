package com.calsalor.yiyoushuo.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as the search, article and statistics tests run it: started from its launcher up to the
 * home screen, the activities it starts brought up, and all of them destroyed again after a test
 * (MainActivity stays at the bottom of the app's activity stack until then).
 */
public final class AppRun {

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppRun() {
    }

    /** Builds the manifest's launcher (MainActivity: core set-up, device id...) and what it starts until the home screen shows. */
    public static HomePageActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // a phone is used by touch: no view takes the focus when a screen opens
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity[] current = {start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))};
        waitFor("the home screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current[0] = start(next);
            LaunchApp.swipeThroughGuide(current[0]);
            return current[0] instanceof HomePageActivity;
        });
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pop-ups the home screen starts on its own
        }
        return (HomePageActivity) current[0];
    }

    /** Builds the next activity of that class the app starts (others started before it are passed over). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = {null};
        waitFor(cls.getSimpleName() + " started", () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return (T) start(found[0]);
    }

    public static Activity start(Intent intent) {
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

    /** Destroys the activities started here, newest first. */
    public static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text contains this, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the newest activity started here shows. */
    private static String screen() {
        StringBuilder out = new StringBuilder();
        if (!started.isEmpty()) texts(started.get(started.size() - 1).get().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper (answers arrive on network threads) until the condition holds, 10 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; the screen shows:" + screen(), System.currentTimeMillis() < deadline);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
