package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;

@RunWith(AppTestRunner.class)
public class DiscoverTest {

    @After
    public void tearDown() {
        AppStart.close();
    }

    /** The game tab's discover page shows the tags, the games of each tag and the subject row; its ranking page the ranked games. */
    @Test
    public void discoverAndRankings() {
        HomePageActivity home = AppStart.home();
        home.findViewById(R.id.tb_tab_game).performClick();
        AppStart.waitFor("discover", () -> AppStart.texts(home.findViewById(R.id.discover_recyclerView)).contains("星际远征"));
        androidx.recyclerview.widget.RecyclerView discover = home.findViewById(R.id.discover_recyclerView);
        assertTrue("the tags", AppStart.texts(discover).containsAll(List.of("角色扮演", "休闲", "竞速", "解谜")));
        assertTrue("the subjects", AppStart.scrollTo(discover, "精选专题"));

        AppStart.click(home.findViewById(R.id.stl_game_page), "排行榜");
        AppStart.waitFor("the rankings", () -> AppStart.texts(home.findViewById(R.id.vp_rank_page)).contains("密室逃脱"));
    }

    /** The dynamic tab shows the users' posts, newest first. */
    @Test
    public void dynamicTabShowsUserPosts() {
        HomePageActivity home = AppStart.home();
        home.findViewById(R.id.tb_tab_dynamic).performClick();
        AppStart.waitFor("the posts", () -> AppStart.texts(home.findViewById(R.id.main_fragment_container)).contains("迷宫探险什么时候上线"));
        List<String> texts = AppStart.texts(home.findViewById(R.id.main_fragment_container));
        assertTrue(texts.toString(), texts.indexOf("迷宫探险什么时候上线") < texts.indexOf("第三星区风景"));
    }
}
