package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.UserRecGameListActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.gamelist.GameWebViewActivity;
import com.calsalor.yiyoushuo.business.gamelist.H5GameListActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;

@RunWith(AppTestRunner.class)
public class GameListTest {

    @Before
    public void setUp() {
        // Starts from the seed even if an earlier test changed the answers without resetting them.
        ApiStandIn.reset();
    }

    @After
    public void tearDown() {
        RunningApp.close();
        ApiStandIn.reset();   // the changed answers must not reach later tests
    }

    /** The feed header's entrance opens the game list of its data source, filled from the stand-in. */
    @Test
    public void headerEntranceOpensGameList() {
        HomePageActivity home = RunningApp.home();
        RunningApp.click(home.findViewById(R.id.info_expect_game));
        GameDisplayActivity list = RunningApp.open(GameDisplayActivity.class);
        // The header entrance must pass data source 16. The default of 0 makes a missing extra
        // fail.
        assertEquals(16, list.getIntent().getIntExtra("data_source", 0));
        RunningApp.waitFor("the games", () -> RunningApp.texts(list).contains("星际远征"));
        RunningApp.screenshot(list, "game_list");
    }

    /** The "在线玩" entrance, configured by the remote HOMEPAGE_ICON, opens the H5 game list; a game's row opens the game. */
    @Test
    public void onlineEntranceOpensH5Games() {
        HomePageActivity home = RunningApp.home();
        // The entrance shows only once the remote HOMEPAGE_ICON config has arrived, so clicking
        // before this wait could hit a hidden view.
        RunningApp.waitFor("the online entrance", () -> home.findViewById(R.id.info_flow_users_recommend).isShown());
        RunningApp.click(home.findViewById(R.id.info_flow_users_recommend));
        H5GameListActivity h5 = RunningApp.open(H5GameListActivity.class);
        RunningApp.waitFor("the H5 games", () -> RunningApp.texts(h5).containsAll(List.of("跳一跳方块", "水果切切乐")));
        RunningApp.screenshot(h5, "h5_games");

        // Clicks the item view, the RecyclerView's direct child, rather than the name's TextView.
        RunningApp.click(row(h5, "水果切切乐"));
        GameWebViewActivity game = RunningApp.open(GameWebViewActivity.class);
        // The row hands the game's page to the web view as the "url" extra, unchanged.
        assertEquals("http://wv.gamesite.example/h5/702.html", game.getIntent().getStringExtra("url"));
        RunningApp.screenshot(game, "h5_game");
    }

    /** A type-0 HOMEPAGE_ICON entrance opens the players' recommendations, a game with a video among them; a card opens its game. */
    @Test
    public void playersRecommendationsShowGamesWithVideo() {
        // Set before RunningApp.home() so that the home page reads this config when it starts.
        // Type 0 selects the players' recommendations instead of the H5 list. The values are plain
        // maps and lists, as StandIn requires.
        StandIn.putStatic("actConf", Map.of("config", List.of(Map.of("actKey", "HOMEPAGE_ICON", "actDesc", "首页入口",
                "lastUpdate", 1, "data", Map.of("list", List.of(Map.of("name", "玩家推荐", "type", 0,
                        "icon", "http://raw.gamesite.example/img/icon_h5.png")))))));
        HomePageActivity home = RunningApp.home();
        RunningApp.waitFor("the entrance", () -> home.findViewById(R.id.info_flow_users_recommend).isShown());
        RunningApp.click(home.findViewById(R.id.info_flow_users_recommend));
        UserRecGameListActivity recs = RunningApp.open(UserRecGameListActivity.class);
        RunningApp.waitFor("the recommended games", () -> RunningApp.texts(recs).contains("星际远征"));   // 101 has a video
        RunningApp.screenshot(recs, "players_recommendations");

        RunningApp.click(RunningApp.findText(recs, "星际远征"));
        // awaitStarted returns the started intent. The default of 0 makes a missing game id fail.
        assertEquals(101L, RunningApp.awaitStarted(GameDetailActivity.class).getLongExtra("arg_game_id", 0));
    }

    /** The row (the item view) of the list that shows this text. */
    private static View row(Activity activity, String text) {
        View shown = RunningApp.findText(activity, text);
        while (!(shown.getParent() instanceof RecyclerView)) shown = (View) shown.getParent();
        return shown;
    }
}
