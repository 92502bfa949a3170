/*
 * Drives a comment's reply thread end to end. setUp resets ApiStandIn and has a second account
 * like reply 405. It then logs in the default account and walks from home through the message
 * centre and its likes list to CommentReplysActivity for comment 404. The tests read the screen
 * through shown() and check the server side through serverThread(), which fetches comment 404's
 * first page of replies straight from CommentApiImpl. Both tests rely on setUp's like having
 * landed, because the thread is reached only through that like in the likes list.
 */
package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A comment's reply thread (CommentReplysActivity, from a like in the message centre): the list, a reply, a like. */
@RunWith(AppTestRunner.class)
public class CommentReplysTest {

    private HomePageActivity home;
    private CommentReplysActivity thread;

    /**
     * Momo likes user 1001's reply 405 to her comment 404 (on post 301); 1001 opens the like from his message centre's
     * likes list, which opens the thread of comment 404.
     */
    @Before
    public void setUp() {
        // Resetting first gives every test the same seeded data; the reply counts asserted below
        // (1 before sending, 2 after) depend on it.
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        RunningApp.logIn("13800000003", "momo2026");
        // blockingFirst waits for the like to be stored before the next logIn() switches to the
        // account that receives it.
        CommentService.getInstance().likeComment(405).blockingFirst();
        RunningApp.logIn();
        RunningApp.click(home.findViewById(R.id.main_message_icon));
        MyMessageActivity centre = open(MyMessageActivity.class);
        RunningApp.shows(centre, "游友说小助手");
        RunningApp.click(centre.findViewById(R.id.ll_praise));
        MessagesActivity likes = open(MessagesActivity.class);
        RunningApp.shows(likes, "赞了这条评论");
        RunningApp.click(RunningApp.findText(likes, "赞了这条评论"));
        thread = open(CommentReplysActivity.class);
        waitFor("the thread", () -> text(thread).contains("感谢分享，学到了！"));
        RunningApp.screenshot(thread, "comment_thread");
    }

    /** The texts of the thread's list, scrolled to its newest reply as a person would. */
    private String shown() {
        RecyclerView list = thread.findViewById(R.id.swipe_target);
        // A missing or empty adapter is left unscrolled, since the last position would be -1 when
        // the count is 0.
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            RunningApp.idle();
        }
        // Texts are joined with | into one string so a caller can search it with contains().
        return String.join("|", RunningApp.texts(list));
    }

    private static CommentReplys serverThread() {
        // The arguments ask for page 1 with 10 per page, so the one or two replies counted below
        // all fit on the first page.
        return new CommentApiImpl().getCommentReplys(false, 404, 1, 10, null).getData();
    }

    @Test
    public void aReplyAndALikeInTheThread() {
        assertTrue(text(thread), text(thread).contains("Momo"));
        assertTrue(shown(), shown().contains("不客气，一起加油。"));

        ((EditText) thread.findViewById(R.id.et_content)).setText("我也来补充一句");
        RunningApp.click(thread.findViewById(R.id.tv_send_msg));
        waitFor("the reply", () -> shown().contains("我也来补充一句"));
        RunningApp.screenshot(thread, "comment_thread_replied");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The one seeded reply plus the one just sent gives 2 on the server.
        assertEquals(2, serverThread().getList().size());

        ((RecyclerView) thread.findViewById(R.id.swipe_target)).scrollToPosition(0);
        RunningApp.idle();
        RunningApp.click(thread.findViewById(R.id.ctv_praise));
        waitFor("the like", () -> serverThread().getComment().isLike());
        // A single tap must count once: the server's like count for the comment is exactly 1.
        assertEquals(1, serverThread().getComment().getLikeCount());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        ((EditText) thread.findViewById(R.id.et_content)).setText("  ");
        RunningApp.click(thread.findViewById(R.id.tv_send_msg));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        RunningApp.idle();
        // After idling lets any pending work finish, the thread still holds only its one seeded
        // reply.
        assertEquals(1, serverThread().getList().size());
        assertFalse(text(thread).contains("回复成功"));
    }
}
