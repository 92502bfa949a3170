package com.calsalor.yiyoushuo.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadService;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Host set-up of the download and web tests: the app started as in a new process, with its download service bound; waiting. */
public final class Downloads {

    private Downloads() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app as Android does in a new process: from its launcher (MainActivity), until its core set-up
     * has given the download client its listener. What an earlier test left in the app's process-wide
     * singletons is dropped first (its activity stack and event listeners, a tap still being debounced, the
     * file provider's folders, the download helper's files in that test's folders, the download client's
     * connection to a service that is gone), and the download service's binder is registered: Android hands
     * it to the client, Robolectric needs it registered.
     */
    public static MainActivity startApp() {
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityRefs", new ArrayList<>());
        dropListenersOfEarlierApps();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "fileCache", null);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "resultCache", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        DownloadClient client = DownloadClient.getInstance();
        ReflectionHelpers.setField(client, "serviceMessenger", null);
        ReflectionHelpers.setField(client, "bindingInProgress", false);
        ReflectionHelpers.setField(client, "pendingMessages", null);
        ReflectionHelpers.setField(client, "listener", null);
        Intent service = new Intent(app(), DownloadService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(service));

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitFor("the app's core set-up", () -> ReflectionHelpers.getField(client, "listener") != null);
        return main;
    }

    /**
     * The app's event bus is a process-wide singleton; the application and screens of an earlier test (an
     * earlier process) stop listening, as they would be gone.
     */
    private static void dropListenersOfEarlierApps() {
        SparseArray<List<WeakReference<?>>> listeners = ReflectionHelpers.getField(EventBus.getInstance(), "listeners");
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).removeIf(ref -> {
                Object o = ref.get();
                android.content.Context context = o instanceof Fragment ? ((Fragment) o).getActivity()
                        : o instanceof RecyclerView.ViewHolder ? ((RecyclerView.ViewHolder) o).itemView.getContext()
                        : o instanceof View ? ((View) o).getContext() : o instanceof android.content.Context ? (android.content.Context) o : null;
                return context != null && context.getApplicationContext() != app();
            });
        }
    }

    /** Clicks the button of the dialog shown last that carries this text. */
    public static void clickDialogButton(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog with " + text, dialog != null && dialog.isShowing());
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no button " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(android.view.View view, StringBuilder sb) {
        if (view instanceof android.widget.TextView) sb.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** The next started activity of this class, skipping others. */
    public static Intent started(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Runs the app until it starts an activity of this class (others it starts meanwhile are passed over). */
    public static Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            for (Intent next; found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Idles the main looper (answers come on network and service threads) until the condition holds, 10 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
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
