/*
 * Checks the older WriteGameCommentActivity, started directly with a GameInfoEntity built for game
 * 101 instead of through a detail screen. The single test posts once without a rating to see the
 * refusal toast. It then sets a rating with a bare ACTION_UP on the bar and posts again. Finally
 * it scans the first page of game 101's comments for the text, written by user 1001.
 */
package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.activity.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The older game comment screen (activity.WriteGameCommentActivity), as the older game detail starts it. */
@RunWith(AppTestRunner.class)
public class OldGameCommentTest {

    @Test
    public void aRatedCommentIsPostedAndNeedsARating() {
        ApiStandIn.reset();
        HomePageActivity home = RunningApp.home();
        RunningApp.logIn();
        // Only id, name and score are set, and start() takes the home activity as its context.
        GameInfoEntity game = new GameInfoEntity();
        game.setId(101);
        game.setName("星际远征");
        game.setScore(8.6f);
        WriteGameCommentActivity.start(home, game);
        WriteGameCommentActivity editor = open(WriteGameCommentActivity.class);
        // rich_editor is a container in this screen, so find() locates the EditText inside it.
        RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class).setText("老版本也能评价");

        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("请评分后再提交评论", ShadowToast.getTextOfLatestToast());

        View stars = editor.findViewById(R.id.prb_grade);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at 70% of the bar's width sets a rating here; no ACTION_DOWN is sent,
        // unlike tapStar in GameCommentTest.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        // The pause lets the bar's change settle before the screenshot and the second submit.
        RunningApp.pause(600);
        RunningApp.screenshot(editor, "old_game_comment_editor");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the comment", editor::isFinishing);
        boolean posted = false;
        for (CommentData c : CommentService.getInstance().getCommentList(101, 1, 1).blockingFirst().getList()) {
            // The |= keeps posted true once any row matches both the text and the author.
            posted |= c.getContent().contains("老版本也能评价") && c.getUser().getId() == 1001;
        }
        assertTrue(posted);
    }
}
