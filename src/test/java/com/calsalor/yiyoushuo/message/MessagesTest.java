/*
 * Drives the message centre end to end under the app's test runner. setUp first takes two actions
 * as the default account: it likes post 303 and replies to comment 404. It then signs in as the
 * second account, so those actions arrive as her messages. Each test reaches the centre through
 * the home screen's message icon with openCentre. It then taps a row with openList to start a
 * MessagesActivity and checks the texts, unread dots, intent extras or follow-up screens. The
 * order inside setUp matters, because the actions must be taken before the reading account logs
 * in.
 */
package com.calsalor.yiyoushuo.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.comment.QuickReplyActivity;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The message centre (MyMessageActivity, from the home screen's message icon) and its lists (MessagesActivity). */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    /**
     * Home screen started in setUp; openCentre clicks its message icon, so every test enters the
     * centre through this instance.
     */
    private HomePageActivity home;

    /** User 1001 likes Momo's (1003) post 303 and replies to her comment 404; then Momo signs in. */
    @Before
    public void setUp() throws Exception {
        // Reset comes first so the like and reply below are created on a fresh state rather than
        // on top of an earlier test's.
        ApiStandIn.reset();
        home = RunningApp.home();
        // Lets the home screen finish its start-up work before the first sign-in.
        RunningApp.settle();
        // logIn() with no arguments signs in the default account (uid 1001, as JsBridgeTest
        // checks), which performs the like and the reply.
        RunningApp.logIn();
        GamePostService.getInstance().likeUgc(303).blockingFirst();
        // The last argument, 404, is the comment being replied to, so its author receives this
        // reply under 回复我的.
        CommentService.getInstance().submitReply(301, 1, "谢谢支持", 404).blockingFirst();
        // Switching accounts last turns the events above into incoming messages for the account
        // that reads the centre.
        RunningApp.logIn("13800000003", "momo2026");
    }

    /**
     * Checking for the helper row text confirms the centre has rendered before any row is tapped.
     */
    private MyMessageActivity openCentre() {
        RunningApp.click(home.findViewById(R.id.main_message_icon));
        MyMessageActivity centre = RunningApp.open(MyMessageActivity.class);
        RunningApp.shows(centre, "游友说小助手");
        return centre;
    }

    /** Taps a row of the message centre and opens the list it starts. */
    private static MessagesActivity openList(MyMessageActivity centre, int row) {
        // The row is a view id such as R.id.ll_reply; the centre stays underneath, so the same
        // centre can be used again for the next row.
        RunningApp.click(centre.findViewById(row));
        return RunningApp.open(MessagesActivity.class);
    }

    @Test
    public void theFourMessageLists() throws Exception {
        MyMessageActivity centre = openCentre();
        RunningApp.screenshot(centre, "message_centre");
        // The system list shows a welcome text that setUp did not create.
        MessagesActivity system = openList(centre, R.id.ll_system);
        RunningApp.shows(system, "欢迎来到游友说！完善资料可获得经验奖励。");
        RunningApp.screenshot(system, "message_system");
        MessagesActivity replies = openList(centre, R.id.ll_reply);
        RunningApp.shows(replies, "谢谢支持");
        RunningApp.screenshot(replies, "message_replies");
        MessagesActivity likes = openList(centre, R.id.ll_praise);
        // Both strings must appear in the likes list for the like of post 303.
        RunningApp.shows(likes, "赞了这个帖子", "极速赛车漂移技巧");
        RunningApp.screenshot(likes, "message_likes");
        // These comment texts are not added by setUp, so they exist before the test runs.
        MessagesActivity comments = openList(centre, R.id.ll_my_comment);
        RunningApp.shows(comments, "感谢分享，学到了！", "和朋友组队远征很有意思。");
        RunningApp.screenshot(comments, "message_my_comments");
    }

    @Test
    public void theMessageCentreShowsWhatIsUnread() throws Exception {
        MyMessageActivity centre = openCentre();
        // Both dots are visible because setUp left one unread reply and one unread like.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_reply_dot).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_praise_dot).getVisibility());
        MessagesActivity replies = openList(centre, R.id.ll_reply);
        // The reply row starts the list with arg_message_type 1; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(1, replies.getIntent().getIntExtra("arg_message_type", -1));
        RunningApp.shows(replies, "谢谢支持");
        // The toolbar's left icon closes the list and returns to the centre.
        RunningApp.click(replies.findViewById(R.id.iv_toolbar_left));
        MessagesActivity likes = openList(centre, R.id.ll_praise);
        RunningApp.shows(likes, "赞了这个帖子");
        RunningApp.click(likes.findViewById(R.id.iv_toolbar_left));
        // back on the centre (Android resumes it as the list closes), what was read has no red mark
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
        // waitFor polls because the refresh may finish later; both dots must be GONE, not just
        // hidden.
        RunningApp.waitFor("the read marks", () -> centre.findViewById(R.id.iv_reply_dot).getVisibility() == View.GONE
                && centre.findViewById(R.id.iv_praise_dot).getVisibility() == View.GONE);

        // signed out, the personal lists ask for a login first
        UserManager.getInstance().clearUser();
        RunningApp.click(centre.findViewById(R.id.ll_praise));
        RunningApp.awaitStarted(PopWinActivity.class);
    }

    /** A reply to and a like of Momo's comment 406 on the PK debate 951 show in her replies and likes. */
    @Test
    public void aReplyAndALikeOnAPkComment() throws Exception {
        // This test adds its own reply and like as the default user on top of setUp's, then
        // switches back to the reading account.
        RunningApp.logIn();
        // 406 is the comment replied to and then liked, so both events go to its author.
        CommentService.getInstance().submitReply(951, 4, "我选自动挡", 406).blockingFirst();
        CommentService.getInstance().likeComment(406).blockingFirst();
        RunningApp.logIn("13800000003", "momo2026");
        MyMessageActivity centre = openCentre();
        MessagesActivity replies = openList(centre, R.id.ll_reply);
        RunningApp.shows(replies, "我选自动挡", "手动挡漂移才过瘾！");
        RunningApp.screenshot(replies, "message_replies_pk");
        MessagesActivity likes = openList(centre, R.id.ll_praise);
        // A comment like shows a different action text from a post like (赞了这条评论 rather than
        // 赞了这个帖子).
        RunningApp.shows(likes, "赞了这条评论", "手动挡漂移才过瘾！");
        RunningApp.screenshot(likes, "message_likes_pk");
    }

    /** Signed out, the home screen's message icon opens the message centre with its rows. */
    @Test
    public void theMessageCentreSignedOut() throws Exception {
        // Signed out before opening, the centre still lists its rows and the system welcome text.
        UserManager.getInstance().clearUser();
        MyMessageActivity centre = openCentre();
        RunningApp.shows(centre, "回复我的", "赞我的", "我的评论", "欢迎来到游友说！");
        RunningApp.screenshot(centre, "message_centre_signed_out");
    }

    /** A reply row opens the replied comment's detail (a reply to a post's comment: type 3); a like row opens the liked post. */
    @Test
    public void aReplyRowAndALikeRowOpenTheirScreens() throws Exception {
        MyMessageActivity centre = openCentre();
        MessagesActivity replies = openList(centre, R.id.ll_reply);
        RunningApp.shows(replies, "谢谢支持");
        RunningApp.click(RunningApp.findText(replies, "谢谢支持"));
        RichCommentDetailActivity detail = RunningApp.open(RichCommentDetailActivity.class);
        // The detail opens on the comment that was replied to (404), not on the reply itself.
        assertEquals(404, detail.getIntent().getLongExtra("arg_comment_id", 0));
        assertEquals(3, detail.getIntent().getIntExtra("arg_comment_type", -1));
        RunningApp.shows(detail, "感谢分享，学到了！", "谢谢支持");
        RunningApp.screenshot(detail, "message_reply_detail");

        MessagesActivity likes = openList(centre, R.id.ll_praise);
        RunningApp.shows(likes, "赞了这个帖子");
        RunningApp.click(RunningApp.findText(likes, "赞了这个帖子"));
        // awaitStarted reads the start intent instead of building the screen; the liked post's id
        // 303 must be in it.
        assertEquals(303, RunningApp.awaitStarted(PostDetailActivity.class).getLongExtra("arg_post_id", 0));
    }

    /** 回复 on a reply row: the quick reply answers that reply in the comment's thread. */
    @Test
    public void aQuickReplyFromTheRepliesList() throws Exception {
        MessagesActivity replies = openList(openCentre(), R.id.ll_reply);
        RunningApp.shows(replies, "谢谢支持");
        // Clicks the view labelled 回复 anywhere under the list's decor view, which is the row's
        // reply button.
        RunningApp.click(replies.getWindow().getDecorView(), "回复");
        QuickReplyActivity quick = RunningApp.open(QuickReplyActivity.class);
        ((TextView) quick.findViewById(R.id.et_content)).setText("不用谢");
        RunningApp.screenshot(quick, "quick_reply");
        // The toolbar's right icon sends; the success toast is awaited before the thread is read
        // back.
        RunningApp.click(quick.findViewById(R.id.iv_toolbar_right));
        RunningApp.waitFor("the reply", () -> RunningApp.toast().equals("发表评论成功"));
        // Keeps the last entry of the first page, up to 10 replies to comment 404, where the quick
        // reply is expected.
        CommentReplyEntity last = null;
        for (CommentReplyEntity reply : new CommentApiImpl().getCommentReplys(false, 404, 1, 10, null).getData().getList()) {
            last = reply;
        }
        assertEquals("不用谢", last.getContent());
        assertEquals("游小说", last.getReplyUser());
    }
}
