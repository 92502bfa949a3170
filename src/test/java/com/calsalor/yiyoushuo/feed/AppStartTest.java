/*
 * Launch tests for the app; each starts it through RunningApp.startApp, and tearDown closes it
 * afterwards. A first run goes from the splash to the guide to home, and a stored version flag
 * read by VersionTracker skips the guide. A link in the launch intent opens the linked screen
 * after home, and CrashHandler must write its log before the previously set default handler runs.
 * Started activities are read from Robolectric's shadow application, where peekNextStartedActivity
 * only looks at the queue while getNextStartedActivity also removes the intent.
 */
package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.LaunchApp;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.infoflow.DynamicTabFragment;
import com.calsalor.yiyoushuo.business.infoflow.RecommendTabFragment;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.repo.GameRepoFragment;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.component.crash.CrashHandler;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.ui.fragment.main.MineFragment;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        RunningApp.close();
    }

    /** First run: the launcher shows the splash, then the guide, whose last button opens the home screen with its four tabs. */
    @Test
    public void firstRunShowsSplashThenGuideThenHomeWithFourTabs() {
        Activity main = RunningApp.startApp();
        RunningApp.idle();
        // The splash is checked right after startup, before the guide replaces it.
        assertNotNull("the splash shows", main.findViewById(R.id.fr_container));
        RunningApp.screenshot(main, "splash");
        // The guide counts as shown once btn_start_main is in the view tree.
        RunningApp.waitFor("the guide", () -> main.findViewById(R.id.btn_start_main) != null);
        // Null means nothing was started while the guide is up, so this call also removes nothing
        // from the queue.
        assertNull("the home screen waits for the guide", shadowOf(RunningApp.app()).getNextStartedActivity());
        ViewPager guide = RunningApp.find(main.getWindow().getDecorView(), ViewPager.class);
        // Jumps to the last page; false turns off the smooth scroll.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        RunningApp.idle();
        RunningApp.screenshot(main, "guide_last_page");

        // Each poll that finds nothing started swipes through the guide again. peek leaves the
        // intent in the queue for open below.
        RunningApp.waitFor("the home screen", () -> {
            if (shadowOf(RunningApp.app()).peekNextStartedActivity() != null) return true;
            LaunchApp.swipeThroughGuide(main);
            return false;
        });
        HomePageActivity home = RunningApp.open(HomePageActivity.class);
        RunningApp.screenshot(home, "home");
        assertTrue(RunningApp.texts(home).containsAll(List.of("推荐", "游戏库", "动态", "我的")));
        // The recommend tab shows first.
        assertEquals(RecommendTabFragment.class, shownTab(home).getClass());

        // each tab shows its own fragment
        int[] tabs = {R.id.tb_tab_game, R.id.tb_tab_dynamic, R.id.tb_tab_mine, R.id.tb_tab_home};
        // Paired with tabs by index. Ending on the home tab brings back the recommend tab, as at
        // the start.
        Class<?>[] fragments = {GameRepoFragment.class, DynamicTabFragment.class, MineFragment.class, RecommendTabFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            RunningApp.click(home.findViewById(tabs[i]));
            RunningApp.idle();
            assertEquals(fragments[i], shownTab(home).getClass());
        }

        // the title bar's search and message icons and the write button open their screens
        int[] buttons = {R.id.main_search_icon, R.id.main_message_icon, R.id.tb_tab_write};
        Class<?>[] screens = {SearchActivity.class, MyMessageActivity.class, PopWriteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            RunningApp.click(home.findViewById(buttons[i]));
            // Each button is checked only by the screen it starts.
            RunningApp.awaitStarted(screens[i]);
        }
    }

    /** A later run of the same version (VersionTracker) skips the guide and goes straight home. */
    @Test
    public void laterRunSkipsTheGuide() {
        // Stored before VersionTracker.load, so the load sees a last version equal to the current
        // one.
        FlagStore.putInt("last_version_code", AppGlobals.versionCode);
        VersionTracker.load();   // as HoApplication.onCreate does at the start of the process
        Activity main = RunningApp.startApp();
        RunningApp.waitFor("the home screen", () -> {
            // This assertion runs on every poll, so the guide button must stay absent the whole
            // time, not only at the end.
            assertNull("no guide on a later run", main.findViewById(R.id.btn_start_main));
            return shadowOf(RunningApp.app()).peekNextStartedActivity() != null;
        });
        RunningApp.open(HomePageActivity.class);
    }

    /** A launch with a link in its data opens the home screen, then the linked page on top of it. */
    @Test
    public void launchLinkIsRouted() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the package's real launch intent, so the link enters the app the same way a normal
        // start does.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = RunningApp.startApp(intent.setData(Uri.parse("yys://goto.gameInfo?gameId=101")));
        RunningApp.waitFor("the home screen", () -> {
            if (shadowOf(app).peekNextStartedActivity() != null) return true;
            LaunchApp.swipeThroughGuide(main);
            return false;
        });
        // Lets the routing that follows the home screen run before the started intents are read.
        RunningApp.idle();
        Intent routed = shadowOf(app).getNextStartedActivity();   // the latest started first
        assertEquals(GameDetailActivity.class.getName(), routed.getComponent().getClassName());
        // The gameId from the link's query arrives as a long extra; the 0 default makes a missing
        // extra fail.
        assertEquals(101L, routed.getLongExtra("arg_game_id", 0));
        // Home comes out second, so it was started before the game detail.
        assertEquals(HomePageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** An uncaught exception: the crash log holds its stack trace before the earlier handler takes over. */
    @Test
    public void crashIsLoggedBeforeTheEarlierHandler() {
        // Kept so the default handler can be restored afterwards.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        File dir = new File(RunningApp.app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "crash");
        StringBuilder logged = new StringBuilder();
        // Set before install, so this recorder is the earlier handler. When called, it reads every
        // file in the crash directory, capturing what was written before it ran.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            try {
                for (File log : dir.listFiles()) logged.append(new String(Files.readAllBytes(log.toPath())));
            } catch (IOException io) {
                logged.append(io);
            }
        });
        CrashHandler.install(RunningApp.app());
        // Called directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash 38"));
        // Restored before asserting, so a failing check does not leave the recorder installed.
        Thread.setDefaultUncaughtExceptionHandler(before);
        // The logged text is the failure message, showing what was written if the trace is
        // missing.
        assertTrue(logged.toString(), logged.toString().contains("IllegalStateException: crash 38"));
    }

    private static Fragment shownTab(Activity home) {
        Fragment shown = null;
        for (Fragment f : ((HomePageActivity) home).getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container count; hidden tabs stay added but are not
            // visible.
            if (f.getId() == R.id.main_fragment_container && f.isVisible()) {
                // A second visible tab fails here; if no tab is visible, the method returns null.
                assertNull("one tab shows at a time", shown);
                shown = f;
            }
        }
        return shown;
    }
}
