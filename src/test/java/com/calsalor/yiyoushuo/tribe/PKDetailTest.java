/*
 * Drives the PK detail screen for debate "951" as a logged-in user: it opens the screen and waits
 * for the seeded comment text. It checks the title and both side counts of 1, then taps reply,
 * picks the second entry of the side chooser, and expects that side's count to reach 2 with a
 * confirming toast. Every count asserted depends on the state ApiStandIn.reset leaves, so seed
 * must run first.
 */
package com.calsalor.yiyoushuo.tribe;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.toast;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PKDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PKDetailTest {

    @Before
    public void seed() {
        // Runs before each test, so the counts asserted below start from ApiStandIn's reset state
        // and not from one left by another test.
        ApiStandIn.reset();
    }

    /** A PK debate: its two sides and comments; replying first asks for a side, and the chosen side counts one more. */
    @Test
    public void showsTheDebateAndLetsTheUserChooseASide() throws Exception {
        Activity home = home();
        logIn();
        PKDetailActivity.start(home, "951");
        PKDetailActivity pk = open(PKDetailActivity.class);
        // The comment text is the last thing to appear, so waiting on it means the debate and its
        // comments are both on screen before text(pk) is read once.
        waitFor("the debate and its comments", () -> text(pk).contains("手动挡漂移才过瘾！"));
        String shown = text(pk);
        // Each side label is followed by its count, so a string like "手动挡更有乐趣 1" checks the label
        // and a count of 1 together.
        assertTrue(shown, shown.contains("手动挡还是自动挡？") && shown.contains("手动挡更有乐趣 1") && shown.contains("自动挡更容易上手 1"));

        screenshot(pk, "pk_detail");

        click(pk.findViewById(R.id.tv_reply));
        // The chooser opens after the click returns, so waitFor polls Robolectric's latest dialog
        // until one exists.
        waitFor("the side chooser", () -> ShadowDialog.getLatestDialog() != null);
        ListView sides = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 is the second row, which must read "反方", the side clicked next.
        assertEquals("反方", ((TextView) sides.getChildAt(1)).getText().toString());
        screenshot(sides, "pk_side_chooser");
        click(sides, "反方");
        // Choosing that side raises its count from 1 to 2; the other side's count is not checked
        // again.
        waitFor("the chosen side", () -> text(pk).contains("自动挡更容易上手 2"));
        assertTrue(toast(), toast().equals("已加入反方"));
    }
}
