package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;

@RunWith(AppTestRunner.class)
public class DiscoverTest {

    @After
    public void tearDown() {
        // Closes the app the test opened, so the next test starts again from its own
        // RunningApp.home().
        RunningApp.close();
    }

    /** The game tab's discover page shows the tags, the games of each tag and the subject row; its ranking page the ranked games. */
    @Test
    public void discoverAndRankings() {
        HomePageActivity home = RunningApp.home();
        RunningApp.click(home.findViewById(R.id.tb_tab_game));
        // A game's name in the list shows the discover answer has been bound; reading the texts
        // before that would find no tags.
        RunningApp.waitFor("discover", () -> RunningApp.texts(home.findViewById(R.id.discover_recyclerView)).contains("星际远征"));
        androidx.recyclerview.widget.RecyclerView discover = home.findViewById(R.id.discover_recyclerView);
        RunningApp.screenshot(home, "discover");
        assertTrue("the tags", RunningApp.texts(discover).containsAll(List.of("角色扮演", "休闲", "竞速", "解谜")));
        // A line count of 1 means the name fits its cell without wrapping.
        assertEquals("a game's name on one line", 1, ((TextView) RunningApp.findText(home, "星际远征")).getLineCount());
        // scrollTo returns whether it reached the text, so the subject row below the tags is found
        // by scrolling rather than only on the first screen.
        assertTrue("the subjects", RunningApp.scrollTo(discover, "精选专题"));

        // Picks the 排行榜 tab in the game page's tab strip, whose pager then holds the ranking page
        // read below.
        RunningApp.click(home.findViewById(R.id.stl_game_page), "排行榜");
        RunningApp.waitFor("the rankings", () -> RunningApp.texts(home.findViewById(R.id.vp_rank_page)).contains("密室逃脱"));
        RunningApp.screenshot(home, "rankings");
    }

    /** The dynamic tab shows the users' posts, newest first. */
    @Test
    public void dynamicTabShowsUserPosts() {
        HomePageActivity home = RunningApp.home();
        RunningApp.click(home.findViewById(R.id.tb_tab_dynamic));
        RunningApp.waitFor("the posts", () -> RunningApp.texts(home.findViewById(R.id.main_fragment_container)).contains("迷宫探险什么时候上线"));
        RunningApp.screenshot(home, "dynamic_tab");
        List<String> texts = RunningApp.texts(home.findViewById(R.id.main_fragment_container));
        // Texts come back in view-tree order, so the newer post's smaller index means it is drawn
        // above the older one; the full list is the failure message.
        assertTrue(texts.toString(), texts.indexOf("迷宫探险什么时候上线") < texts.indexOf("第三星区风景"));
    }
}
