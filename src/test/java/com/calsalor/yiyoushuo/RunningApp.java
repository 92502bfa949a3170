package com.calsalor.yiyoushuo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.ui.fragment.launch.AdDialogManager;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as the tests run it: started as in a new process, the activities it starts built as Android would,
 * waiting on the main looper for the API stand-in's answers, reading and tapping screens, logging in.
 */
public final class RunningApp {

    /** The activities built here in this test, for close(). */
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    private RunningApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** startApp(Intent) with the launcher's intent. */
    public static MainActivity startApp() {
        return startApp(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Starts the app as Android does in a new process: from its launcher (MainActivity, with this launch intent),
     * until its core set-up has given the download client its listener. What an earlier test left in the app's
     * process-wide singletons is dropped first (its activity stack, pages, event listeners and the modules bound to events, the signed-in user,
     * the ad popup's and activity config's managers, a tap still being debounced, the file provider's folders, the
     * download helper's files in that test's folders, the download client's connection to a service that is gone),
     * and the download service's binder is registered: Android hands it to the client, Robolectric needs it
     * registered. A phone is used by touch: no view takes the focus when a screen opens.
     */
    public static MainActivity startApp(Intent launch) {
        // The controllers of an earlier test are forgotten here, not destroyed; destroying them is
        // close()'s job.
        built.clear();
        // A new empty list, so getTopActivity and the stack see only this test's activities.
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityRefs", new ArrayList<>());
        PageManager.getInstance().clearPages();
        PageManager.getInstance().releaseConfig();
        dropListenersOfEarlierApps();
        ((SparseArray<?>) ReflectionHelpers.getField(EventBus.getInstance(), "receiverIds")).clear();
        UserManager.getInstance().clearUser();
        // Each holder's instance is replaced by a new manager, so no state carries over; the
        // nested class names must match the app's or inner throws.
        ReflectionHelpers.setStaticField(inner(AdDialogManager.class, "SingletonHolder"), "INSTANCE", new AdDialogManager());
        ReflectionHelpers.setStaticField(inner(ActConfManager.class, "InstanceHolder"), "instance", new ActConfManager());
        // Re-enabled so a debounce still pending from the last test does not swallow this test's
        // first tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "fileCache", null);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "resultCache", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        DownloadClient client = DownloadClient.getInstance();
        // The client's connection state is reset so it binds again to the service registered
        // below; the listener is set back to null because the wait below looks for it to become
        // non-null.
        ReflectionHelpers.setField(client, "serviceMessenger", null);
        ReflectionHelpers.setField(client, "bindingInProgress", false);
        ReflectionHelpers.setField(client, "pendingMessages", null);
        ReflectionHelpers.setField(client, "listener", null);
        Intent service = new Intent(app(), DownloadService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(service));
        // Set before the first activity is built, so no view takes the focus when it opens.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);

        MainActivity main = build(MainActivity.class, launch);
        // A non-null listener on the client marks the end of the core set-up.
        waitFor("the app's core set-up", () -> ReflectionHelpers.getField(client, "listener") != null);
        return main;
    }

    private static Class<?> inner(Class<?> outer, String name) {
        try {
            // A nested class's binary name joins outer and inner with '$'.
            return Class.forName(outer.getName() + "$" + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's event bus is a process-wide singleton; the application and screens of an earlier test (an
     * earlier process) stop listening, as they would be gone.
     */
    private static void dropListenersOfEarlierApps() {
        SparseArray<List<WeakReference<?>>> listeners = ReflectionHelpers.getField(EventBus.getInstance(), "listeners");
        for (int i = 0; i < listeners.size(); i++) {
            // Only references tied to another application's context are removed; cleared
            // references, detached fragments and objects of other types have a null context and
            // are kept.
            listeners.valueAt(i).removeIf(ref -> {
                Object o = ref.get();
                android.content.Context context = o instanceof Fragment ? ((Fragment) o).getActivity()
                        : o instanceof RecyclerView.ViewHolder ? ((RecyclerView.ViewHolder) o).itemView.getContext()
                        : o instanceof View ? ((View) o).getContext() : o instanceof android.content.Context ? (android.content.Context) o : null;
                // Each test gets a new Application, so a listener left from an earlier test has a
                // different application context.
                return context != null && context.getApplicationContext() != app();
            });
        }
    }

    /**
     * Starts the app (startApp) and builds each activity it starts, through the first run's guide, until the home
     * screen shows; the starts queued until then are dropped.
     */
    public static HomePageActivity home() {
        Activity[] current = {startApp()};
        // 30 s here, instead of the default 10 s, for the launch and the guide.
        waitFor("the home screen", 30_000, () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current[0] = build(next);
            LaunchApp.swipeThroughGuide(current[0]);
            return current[0] instanceof HomePageActivity;
        });
        // Activities started meanwhile (besides those built) would otherwise be taken by a later
        // started() or awaitStarted().
        forgetStarts();
        return (HomePageActivity) current[0];
    }

    /**
     * Lets the home screen's first requests be answered (a logged-out request's answer must not meet a user who
     * logged in meanwhile) and drops what it started on its own meanwhile.
     */
    public static void settle() {
        pause(1500);
        forgetStarts();
    }

    private static void forgetStarts() {
        // Each call removes one intent from the queue; the loop ends when it is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // not started by the test
        }
    }

    /** Destroys the activities built here, newest first, as the end of the app's process would. */
    public static void close() {
        for (int i = built.size() - 1; i >= 0; i--) {
            // Activities already destroyed (e.g. finished by the app) are skipped; the others go
            // through pause, stop and destroy, newest first.
            if (!built.get(i).get().isDestroyed()) built.get(i).pause().stop().destroy();
        }
        built.clear();
        // Runs what destroy posted to the main looper before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds an activity for an intent, set up and visible, as Android would. */
    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        built.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static Activity build(Intent intent) {
        try {
            return build((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until it starts an activity of this class, and builds that. */
    public static <T extends Activity> T open(Class<T> cls) {
        return build(cls, awaitStarted(cls));
    }

    /** Logs the seeded user (13800000001 / 123456) in, as the login screen's presenter does. */
    public static void logIn() {
        logIn("13800000001", "123456");
    }

    public static void logIn(String phone, String password) {
        UserEntity user = UserService.getInstance().loginWithPassword(phone, password, "").blockingFirst();
        user.setLoginType(0);
        UserManager.getInstance().onLoginSuccess(user);
    }

    /** Logs the seeded user in through the login popup the app started (type 1), in its password mode. */
    public static void logIn(PopWinActivity popup) {
        // Password mode is switched on first, so the fields are filled in that mode.
        click(popup.findViewById(R.id.tv_login_switch_mode));
        ((TextView) popup.findViewById(R.id.et_tel_number)).setText("13800000001");
        ((TextView) popup.findViewById(R.id.et_verify_code)).setText("123456");
        click(popup.findViewById(R.id.bt_confirm));
        waitFor("login", () -> UserManager.getInstance().isLoggedIn());
    }

    /**
     * Taps a view as a finger does: a touch at the centre of its visible part, dispatched through its window, which
     * fails where the view is not shown, has no size, or the touch reaches a view outside it (one covering it);
     * then lets the main looper run (ButterKnife's click listeners wait for it before taking the next tap).
     */
    public static void click(View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text view under root with exactly this text (a tab, a menu item, a dialog button), or fails. */
    public static void click(View root, String label) {
        View found = find(root, label);
        assertTrue("no view shows \"" + label + "\"", found != null);
        tap(found);
        idle();
    }

    private static void tap(View view) {
        String name = describe(view);
        assertTrue(name + " is not shown", view.isShown());
        Rect visible = new Rect();
        assertTrue(name + " has no visible area (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        View root = view.getRootView();
        float x = visible.exactCenterX();
        float y = visible.exactCenterY();
        long now = SystemClock.uptimeMillis();
        // Down and up share one point; the up comes 60 ms later, within a tap's time.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        // Read after the down was dispatched: the down is what sets the chain of touch targets.
        View reached = touchTarget(root);
        boolean inside = false;
        // The touch counts if it reached the view or one of its descendants.
        for (View v = reached; v != null && !inside; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            inside = v == view;
        }
        // It also counts if it reached an ancestor of the view, e.g. a clickable row around a
        // plain text.
        for (View v = view; v != null && !inside; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            inside = v == reached;
        }
        // Where the touch landed outside the view, the gesture is cancelled, so nothing else is
        // clicked.
        MotionEvent up = MotionEvent.obtain(now, now + 60, inside ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        // Checked after the up, so the gesture is always finished even when the assertion fails.
        assertTrue("a touch at (" + (int) x + "," + (int) y + ") on " + name + " reached " + describe(reached), inside);
    }

    /** The view that took the last touch-down under root: the end of the window's chain of touch targets. */
    private static View touchTarget(View root) {
        View view = root;
        while (view instanceof ViewGroup) {
            // Null when no child took the down; this group then took it itself.
            Object target = ReflectionHelpers.getField(view, "mFirstTouchTarget");
            if (target == null) break;
            view = ReflectionHelpers.getField(target, "child");
        }
        return view;
    }

    private static String describe(View view) {
        // A resource id carries its package in the top byte (e.g. 0x7f0a0123 >>> 24 is 0x7f); an
        // id with 0 there is printed as a number, as it has no resource entry name.
        String id = view.getId() == View.NO_ID ? "" : "#" + (view.getId() >>> 24 == 0 ? String.valueOf(view.getId())
                : view.getResources().getResourceEntryName(view.getId()));
        return view.getClass().getSimpleName() + id;
    }

    /** Draws a screen's window (or a dialog's, through any of its views) to target/screenshots/name.png. */
    public static File screenshot(View view, String name) {
        View root = view.getRootView();
        // At least 1 x 1, as createBitmap rejects a zero width or height (a root not yet laid
        // out).
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // No frames are drawn here, and a pager moves its scroll (and tells its tab strip) only while it is drawn:
        // the first pass brings such scrolls up to now, the second draws the screen as it then stands.
        root.draw(new Canvas(bitmap));
        // Clears the first pass to transparent before the real drawing.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static File screenshot(Activity activity, String name) {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    private static View find(View view, String label) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the 游戏库 tab, then the game's row on its discover page, brought wholly on screen, and returns the detail it opens. */
    public static GameDetailActivity openGame(HomePageActivity home, String name) {
        click(home.findViewById(R.id.tb_tab_game));
        View pages = home.findViewById(R.id.discover_recyclerView);
        waitFor("the game " + name, () -> shown(pages, name) != null);
        View row = shown(pages, name);
        // immediate = true scrolls without animation, so the row is in place before the tap.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        idle();
        click(row);
        return open(GameDetailActivity.class);
    }

    /** The shown text view with exactly this text whose part is on screen (the visible page of a pager), or null. */
    public static View shown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getGlobalVisibleRect(new Rect())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view whose text contains this, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        // Matches on part of the text, unlike find and shown, which need the exact text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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

    /** Every shown, non-empty text under a view (none under null: a view not yet made), in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown texts joined by '|'. */
    public static String text(View view) {
        return String.join("|", texts(view));
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view == null || !view.isShown()) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits until the activity shows each of the texts (within its text views). */
    public static void shows(Activity activity, String... wanted) {
        waitFor(activity.getClass().getSimpleName() + " showing " + Arrays.toString(wanted),
                () -> Arrays.stream(wanted).allMatch(text(activity)::contains));
    }

    /** Scrolls a list down, as a user would, until it shows the text; false at the end of the list. */
    public static boolean scrollTo(RecyclerView list, String text) {
        // At most 30 steps of 200 px, 6,000 px in all, before giving up with the current result.
        for (int i = 0; i < 30 && !texts(list).contains(text); i++) {
            // canScrollVertically(1) is false at the bottom of the list.
            if (!list.canScrollVertically(1)) return false;
            list.scrollBy(0, 200);
            idle();
        }
        return texts(list).contains(text);
    }

    /** The view of the popup window (a menu) shown last. */
    public static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    public static String toast() {
        // "null" when no toast has shown, so the value can go straight into failure messages.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the button of the dialog shown last that shows exactly this text. */
    public static void clickDialogButton(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog with " + text, dialog != null && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), text);
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The page's side of the web bridge (the X5 view wraps an android WebView): the page calls a native handler. */
    public static void callNative(View bridgeWebView, String handler, String data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) ((ViewGroup) bridgeWebView).getChildAt(0)).getJavascriptInterface("YYSBridge");
        Method call = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        // Needed where the bridge's class or method is not public.
        call.setAccessible(true);
        call.invoke(bridge, handler, data, "js_1");
        idle();
    }

    /** The next started activity of this class, skipping others. */
    public static Intent started(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        // The queue is drained up to the match; intents before it are dropped.
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Runs the app until it starts an activity of this class (others it starts meanwhile are passed over). */
    public static Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            // Stops taking intents once the match is found, so starts after it stay queued.
            for (Intent next; found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Idles the main looper (answers come on network and service threads) until the condition holds, 10 s at most, then once more. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 10_000, condition);
    }

    private static void waitFor(String what, long millis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // The timeout message names the latest toast and the top screen's texts.
                Activity top = ActivityStack.getInstance().getTopActivity();
                throw new AssertionError("timed out waiting for " + what + "; toast: " + toast()
                        + "; screen: " + (top == null ? null : top.getClass().getSimpleName() + " " + text(top)));
            }
            idle();
        }
        idle();
    }

    /** Runs the main looper for a while of wall time, as a person pauses, or for what should not happen. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) idle();
    }

    public static void idle() {
        // idleFor moves the looper's clock on by 100 ms and runs what falls due; the 50 ms real
        // sleep lets network and service threads post their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
