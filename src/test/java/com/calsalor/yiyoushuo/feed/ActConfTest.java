package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;

@RunWith(AppTestRunner.class)
public class ActConfTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
    }

    @After
    public void tearDown() {
        RunningApp.close();
        ApiStandIn.reset();   // the changed answers must not reach later tests
    }

    /**
     * The home feed refreshes the remote activity config into SQLite; a later refresh saves what
     * changed, deletes what the server no longer sends, and the home entrance follows.
     */
    @Test
    public void refreshStoresRemoteConfigInSqlite() {
        HomePageActivity home = RunningApp.home();
        RunningApp.waitFor("the stored config", () -> rows().containsKey("HOMEPAGE_ICON"));
        assertTrue(rows().get("MY_COIN_COINSHOP").contains("coinshop.html"));
        RunningApp.waitFor("the home entrance", () -> home.findViewById(R.id.info_flow_users_recommend).isShown());

        StandIn.putStatic("actConf", Map.of("config", List.of(Map.of("actKey", "MY_COIN_COINSHOP", "actDesc", "糖果商城",
                "lastUpdate", 2, "data", Map.of("url", "http://wv.gamesite.example/shop2.html")))));
        ActConfManager.getInstance().refresh();
        RunningApp.waitFor("the updated config", () -> !rows().containsKey("HOMEPAGE_ICON"));
        assertTrue(rows().get("MY_COIN_COINSHOP").contains("shop2.html"));
        RunningApp.waitFor("the entrance to hide", () -> !home.findViewById(R.id.info_flow_users_recommend).isShown());
    }

    /** A new name for the shown entrance is drawn at once, not at some later redraw. */
    @Test
    public void renamedEntranceIsRedrawn() {
        HomePageActivity home = RunningApp.home();
        View entrance = home.findViewById(R.id.info_flow_users_recommend);
        RunningApp.waitFor("the home entrance", entrance::isShown);
        RunningApp.settle();
        RunningApp.screenshot(home, "home_entrance");   // drawing clears the entrance's dirty flag
        StandIn.putStatic("actConf", Map.of("config", List.of(Map.of("actKey", "HOMEPAGE_ICON", "actDesc", "首页入口",
                "lastUpdate", 2, "data", Map.of("list", List.of(Map.of("name", "玩家推荐", "type", 0)))))));
        ActConfManager.getInstance().refresh();
        RunningApp.waitFor("the renamed entrance to redraw", entrance::isDirty);
    }

    /** act_key to data, read from the app's database. */
    private static Map<String, String> rows() {
        Map<String, String> rows = new HashMap<>();
        if (!RuntimeEnvironment.getApplication().getDatabasePath("act_conf").exists()) return rows;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("act_conf").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select act_key, data from tb_act_conf", null)) {
            while (c.moveToNext()) rows.put(c.getString(0), c.getString(1));
        } catch (RuntimeException e) {
            // the table is not there before the first refresh
        } finally {
            db.close();
        }
        return rows;
    }
}
