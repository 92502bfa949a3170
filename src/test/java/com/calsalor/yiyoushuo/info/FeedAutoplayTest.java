/*
 * Opens the home screen and waits until a YYSLazyFlowPlayer inside the info-flow list is shown. It
 * then scrolls that player fully into view and expects it to play, and scrolls half of it off the
 * top and expects it to stop. ApiStandIn.reset runs before each test and RunningApp.close after
 * it.
 */
package com.calsalor.yiyoushuo.info;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home feed plays a video card by itself (on Wi-Fi) when the list comes to rest with the card's player in full view. */
@RunWith(AppTestRunner.class)
public class FeedAutoplayTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
    }

    @After
    public void tearDown() {
        RunningApp.close();
    }

    @Test
    public void feedAutoplaysTheVideoCardInViewAndStopsItWhenScrolledAway() {
        HomePageActivity home = RunningApp.home();
        RecyclerView list = home.findViewById(R.id.rcy_info_flow);
        // the first card (game 101) has a video
        waitFor("the video card", () -> list.findViewById(R.id.yys_lazy_player) != null && list.findViewById(R.id.yys_lazy_player).isShown());
        YYSLazyFlowPlayer card = list.findViewById(R.id.yys_lazy_player);

        // brought up until the player's bottom edge meets the list's
        list.smoothScrollBy(0, bounds(list, card).bottom - list.getHeight());
        // The scroll above moves by the player's bottom in list coordinates minus the list height.
        // For example, a bottom at 1500 in a 1200-high list scrolls by 300.
        waitFor("the card's video to play", card::isCurrentPlaying);
        assertEquals("http://raw.gamesite.example/video/game101.mp4", cn.jzvd.JZMediaManager.getCurrentDataSource());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, card.getCurrentState());
        RunningApp.screenshot(home, "feed_video_playing");

        // half the player scrolled off the top: the feed stops it
        list.smoothScrollBy(0, bounds(list, card).bottom - card.getHeight() / 2);
        // Bounds are taken again after the first scroll. Scrolling by bottom minus half the height
        // puts the player's midpoint on the list's top edge: a bottom at 1200 with height 400
        // scrolls by 1000, leaving the top at -200 and the bottom at 200.
        waitFor("the video to stop", () -> !card.isCurrentPlaying());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, card.getCurrentState());
    }

    /**
     * Starts from the card's own size at the origin and lets offsetDescendantRectToMyCoords shift
     * it into list coordinates, so the result depends on the current scroll and must be taken anew
     * after each scroll.
     */
    private static Rect bounds(RecyclerView list, YYSLazyFlowPlayer card) {
        Rect r = new Rect(0, 0, card.getWidth(), card.getHeight());
        list.offsetDescendantRectToMyCoords(card, r);
        return r;
    }
}
