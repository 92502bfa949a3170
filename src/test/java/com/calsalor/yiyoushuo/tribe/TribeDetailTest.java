/*
 * Follows the tribeInfo link for tribe 202 with no login. It checks which texts the tribe screen
 * shows and one it must not show. It then reads the app's SQLite database at DownloadPaths.dbPath
 * for a visit row with id 202. Last, it checks that the write button starts PopWinActivity.
 */
package com.calsalor.yiyoushuo.tribe;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TribeDetailTest {

    /** yys://goto.tribeInfo opens the tribe: its detail, its posts, and the visit is recorded in SQLite. */
    @Test
    public void tribeInfoLinkShowsTheTribeAndRecordsTheVisit() throws Exception {
        RouterManager.openLink(home(), "yys://goto.tribeInfo?tribeId=202");
        TribeDetailActivity tribe = open(TribeDetailActivity.class);
        waitFor("the tribe and its posts", () -> text(tribe).contains("我的秋收农场"));
        String shown = text(tribe);
        assertTrue(shown, shown.contains("像素农场部落") && shown.contains("交流种田心得"));
        // The negative check fails if text not expected on tribe 202's screen appears among what
        // is shown.
        assertFalse(shown, shown.contains("星际远征新手十问"));
        screenshot(tribe, "tribe_detail");

        // Opened read-only; the finally block closes the database even when the assertion inside
        // fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DownloadPaths.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        // Only the row's existence is checked, through moveToFirst; the value of last_visit_time
        // is not compared. The try-with-resources closes the cursor before the finally closes the
        // database.
        try (Cursor visit = db.rawQuery("select last_visit_time from t_tribe_visit where id = ?", new String[]{"202"})) {
            assertTrue("no visit record", visit.moveToFirst());
        } finally {
            db.close();
        }

        // writing in the tribe needs a signed-in user
        click(tribe.findViewById(R.id.btn_write));
        // No logIn runs in this test, so the tap must start PopWinActivity, and started checks
        // that it did.
        started(PopWinActivity.class);
    }
}
