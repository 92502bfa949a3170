/*
 * Drives the app as a user would, from the game tab's discover list to a featured subject's detail
 * page, and checks the subject's title, blurb and games, then the comment listed below them. It
 * then taps the bottom bar's comment box while logged out and expects the login popup with type 1.
 * After logging in, it reopens the box through the page fragment's child "CommentDialog", sends a
 * comment and expects it listed with the count reading 2. swipeTo is the shared scroll helper: it
 * moves the list in small smooth steps until a text is wholly on screen.
 */
package com.calsalor.yiyoushuo.detail;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A game subject (专题, activity.SubjectDetailActivity) from the game library's discover page: its games and comments. */
@RunWith(AppTestRunner.class)
public class SubjectTest {

    @Test
    public void aSubjectShowsItsGamesAndComments() {
        ApiStandIn.reset();
        HomePageActivity home = RunningApp.home();
        RunningApp.settle();
        // The wait on a known game title holds the test until the discover list has rows to scroll
        // through.
        RunningApp.click(home.findViewById(R.id.tb_tab_game));
        RecyclerView discover = home.findViewById(R.id.discover_recyclerView);
        waitFor("discover", () -> RunningApp.texts(discover).contains("星际远征"));
        assertTrue(RunningApp.scrollTo(discover, "精选专题"));
        // The extra 200 px brings the featured-subjects row, found by its heading tag, far enough
        // into view for its first child to be tapped.
        discover.scrollBy(0, 200);
        RunningApp.idle();
        RecyclerView subjects = discover.findViewWithTag("精选专题");
        RunningApp.screenshot(home, "discover_subjects");
        RunningApp.click(subjects.getChildAt(0));

        SubjectDetailActivity subject = open(SubjectDetailActivity.class);
        RunningApp.shows(subject, "周末必玩", "周末有空，就玩这两款", "星际远征", "像素农场");
        RunningApp.screenshot(subject, "subject_detail");
        // the comments follow the games: the list is swiped up to them
        RecyclerView list = subject.findViewById(R.id.rv_subject);
        swipeTo(list, "两款都很耐玩，周末就靠它们了。");
        RunningApp.screenshot(subject, "subject_comments");

        // a comment written in the bar's box is stored and listed
        RunningApp.click(subject.getWindow().getDecorView(), "写评论...");
        // The first tap is made logged out, so a popup activity opens instead of the comment box;
        // its type extra must be 1, and 0 would mean the extra was missing.
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);
        RunningApp.idle();
        // After login the same tap opens the comment dialog, which lives in the child fragment
        // manager of the fragment in fragment_layout, so it is looked up there by tag.
        RunningApp.click(subject.getWindow().getDecorView(), "写评论...");
        RunningApp.idle();
        Fragment page = subject.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        Dialog box = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("CommentDialog")).getDialog();
        ((EditText) box.findViewById(R.id.dialog_comment_input)).setText("第二款更适合碎片时间");
        RunningApp.click(box.findViewById(R.id.dialog_comment_send));
        // The dialog closing is taken as the sign that the send went through.
        waitFor("the comment sent", () -> !box.isShowing());
        swipeTo(list, "第二款更适合碎片时间");
        RunningApp.screenshot(subject, "subject_commented");
        // The count is expected to read 2 once the new comment joins the one shown earlier.
        assertEquals("2", ((TextView) subject.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    /** Swipes a list up, as a finger does, until the text shows on screen. */
    private static void swipeTo(RecyclerView list, String text) {
        // At most 20 steps of 200 px, each followed by 300 ms for the smooth scroll to settle, so
        // a text that never appears fails after about 6 s instead of hanging.
        for (int i = 0; i < 20; i++) {
            View shown = RunningApp.findText((Activity) list.getContext(), text);
            Rect rect = new Rect();
            // getGlobalVisibleRect returning false means the view is off screen, and a visible
            // height below the view's own height means it is only partly shown; both keep
            // scrolling. For example, a 60 px row cut to 25 px at the bottom edge fails the height
            // check.
            if (shown != null && shown.getGlobalVisibleRect(rect) && rect.height() == shown.getHeight()) return;
            list.smoothScrollBy(0, 200);
            RunningApp.pause(300);
        }
        throw new AssertionError(text + " not on screen");
    }
}
