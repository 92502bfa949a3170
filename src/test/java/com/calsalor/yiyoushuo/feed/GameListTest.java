package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.business.gamelist.H5GameListActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;

@RunWith(AppTestRunner.class)
public class GameListTest {

    @After
    public void tearDown() {
        RunningApp.close();
    }

    /** The feed header's entrance opens the game list of its data source, filled from the stand-in. */
    @Test
    public void headerEntranceOpensGameList() {
        HomePageActivity home = RunningApp.home();
        RunningApp.click(home.findViewById(R.id.info_expect_game));
        GameDisplayActivity list = RunningApp.open(GameDisplayActivity.class);
        assertEquals(16, list.getIntent().getIntExtra("data_source", 0));
        RunningApp.waitFor("the games", () -> RunningApp.texts(list).contains("星际远征"));
    }

    /** The "在线玩" entrance, configured by the remote HOMEPAGE_ICON, opens the H5 game list. */
    @Test
    public void onlineEntranceOpensH5Games() {
        HomePageActivity home = RunningApp.home();
        RunningApp.waitFor("the online entrance", () -> home.findViewById(R.id.info_flow_users_recommend).isShown());
        RunningApp.click(home.findViewById(R.id.info_flow_users_recommend));
        H5GameListActivity h5 = RunningApp.open(H5GameListActivity.class);
        RunningApp.waitFor("the H5 games", () -> RunningApp.texts(h5).containsAll(java.util.List.of("跳一跳方块", "水果切切乐")));
    }
}
