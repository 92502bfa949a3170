package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.service.GameService;

@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
    }

    @After
    public void tearDown() {
        RunningApp.close();
        // The login is process-wide; clearing it keeps the follow test's login from reaching the
        // next test.
        UserManager.getInstance().clearUser();
    }

    /** The home tab shows the stand-in's banners and its recommended games. */
    @Test
    public void feedShowsBannersAndRecommendedGames() {
        HomePageActivity home = RunningApp.home();
        RecyclerView list = home.findViewById(R.id.rcy_info_flow);
        RunningApp.waitFor("the feed", () -> RunningApp.texts(list).contains("星际远征"));
        RunningApp.screenshot(home, "home_feed");
        View banner = home.findViewById(R.id.info_flow_banner);
        assertTrue("the banner shows", banner.isShown() && banner.getHeight() > 0);
        assertEquals(2, ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        assertTrue("the next game further down", RunningApp.scrollTo(list, "像素农场"));
        RunningApp.screenshot(home, "home_feed_scrolled");
    }

    /** Scrolled to its end, the feed loads its next page (the stand-in sends 10 games a page). */
    @Test
    public void feedLoadsItsSecondPage() {
        // Copies game 102 five times, each with the next free id and one of these names, so the
        // feed has enough games to need another page.
        StandIn.addCopies("games", 102, "云端小镇", "深海猎人", "机甲风暴", "古城谜案", "花园物语");
        HomePageActivity home = RunningApp.home();
        RecyclerView list = home.findViewById(R.id.rcy_info_flow);
        RunningApp.waitFor("the feed", () -> RunningApp.texts(list).contains("星际远征"));
        // Counted before scrolling so the check below is relative and does not depend on how many
        // non-game items the adapter holds.
        int firstPage = list.getAdapter().getItemCount();
        assertTrue("the last game of page 2", RunningApp.scrollTo(list, "花园物语"));
        assertEquals(firstPage + 4, list.getAdapter().getItemCount());
        RunningApp.screenshot(home, "home_feed_page2");
    }

    /** Follow from a card's menu: logged out it asks for a login; logged in the server keeps the follow. */
    @Test
    public void followGameFromTheFeed() {
        HomePageActivity home = RunningApp.home();
        RecyclerView list = home.findViewById(R.id.rcy_info_flow);
        RunningApp.waitFor("the feed", () -> RunningApp.texts(list).contains("星际远征"));

        openFirstCardMenu(list);
        RunningApp.click(menu(), "关注");
        // The shadow application hands back the next started intent: logged out, the tap starts
        // the login popup, type 1, and sends no follow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopWinActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("arg_popwin_type", 0));

        // Logs in directly rather than through the popup, so the next tap reaches the server.
        RunningApp.logIn();
        openFirstCardMenu(list);
        RunningApp.click(menu(), "关注");
        // The toast is shown when the follow's answer arrives; waiting for it keeps the server
        // query below from running before the follow is stored.
        RunningApp.waitFor("the follow's answer", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // 101 is the game of the first card, 星际远征.
        assertTrue("the server keeps the follow", followed().contains(101L));
        openFirstCardMenu(list);
        assertTrue("the card now offers to unfollow", RunningApp.texts(menu()).contains("取消关注"));
    }

    /** With the network gone, a later start shows the feed it cached and stops the spinner. */
    @Test
    public void cachedFeedShowsWhenTheNetworkFails() {
        HomePageActivity home = RunningApp.home();
        RecyclerView list = home.findViewById(R.id.rcy_info_flow);
        RunningApp.waitFor("the feed", () -> RunningApp.texts(list).contains("星际远征"));
        // The online item count, kept to compare with the cached start.
        int items = list.getAdapter().getItemCount();
        RunningApp.close();

        // Points the API client at a proxy port that refuses connections and drops its pooled
        // connections; the finally block below clears the proxy even when an assertion fails.
        Network.off();
        try {
            HomePageActivity again = RunningApp.home();
            SwipeRefreshLayout refresh = again.findViewById(R.id.home_refresh_layout);
            RecyclerView cached = again.findViewById(R.id.rcy_info_flow);
            // Waiting for the spinner to stop, not for a text, makes sure the failed request has
            // come back before the cached items are counted.
            RunningApp.waitFor("the failed refresh", () -> !refresh.isRefreshing());
            assertEquals(items, cached.getAdapter().getItemCount());
            assertTrue(RunningApp.texts(cached).contains("星际远征"));
        } finally {
            Network.on();
        }
    }

    private static void openFirstCardMenu(RecyclerView list) {
        View more = null;
        // Rows without the more button, such as the banner, are skipped; the loop stops at the
        // first row that has one.
        for (int i = 0; i < list.getChildCount() && more == null; i++) {
            more = list.getChildAt(i).findViewById(R.id.iv_more_info_flow_card);
        }
        RunningApp.click(more);
        // Lets the popup window open before menu() reads it.
        RunningApp.idle();
    }

    private static View menu() {
        // The most recent popup window is the card menu opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<Long> followed() {
        List<Long> ids = new java.util.ArrayList<>();
        for (GameInfoData game : GameService.getInstance().getMyFollowGames(1).blockingFirst().getList()) ids.add(game.getId());
        return ids;
    }
}
