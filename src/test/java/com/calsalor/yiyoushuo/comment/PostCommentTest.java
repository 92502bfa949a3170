/*
 * UI tests for writing comments on posts and for liking a comment, driven through RunningApp
 * against data served by ApiStandIn. setUp leaves each test logged in on the home screen. From
 * there a test reaches a post detail through the message centre (openPost, post 301) or through
 * the dynamic tab (post 305), then checks both the screen and what the comment API holds
 * afterwards. Server-side checks call CommentService or CommentApiImpl directly, so they see
 * stored data rather than the screen.
 */
package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.business.post.PostCommentListFragment;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Commenting on a post (business.comment.WriteCommentActivity, from the post detail's comment button), with the text check; a comment's like in its detail. */
@RunWith(AppTestRunner.class)
public class PostCommentTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        // The reset runs first, so comments and likes written by an earlier test are not in the
        // data the home screen loads.
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.logIn();
    }

    /** Opens post 301 from the user's own comment on it (my comments in the message centre). */
    private PostDetailActivity openPost() {
        RunningApp.click(home.findViewById(R.id.main_message_icon));
        MyMessageActivity centre = open(MyMessageActivity.class);
        RunningApp.shows(centre, "游友说小助手");
        RunningApp.click(centre.findViewById(R.id.ll_my_comment));
        MessagesActivity mine = open(MessagesActivity.class);
        RunningApp.shows(mine, "星际远征新手十问");
        // The user's own comment is listed under the post's title; clicking it opens that post's
        // detail, which write then checks is post 301.
        RunningApp.click(RunningApp.findText(mine, "星际远征新手十问"));
        return open(PostDetailActivity.class);
    }

    /** Opens post 301, taps its comment button and types the text into the editor. */
    private WriteCommentActivity write(String text) {
        PostDetailActivity post = openPost();
        // tv_content on the post detail opens the comment editor.
        RunningApp.click(post.findViewById(R.id.tv_content));
        WriteCommentActivity editor = open(WriteCommentActivity.class);
        // With 0 as the default, a missing extra fails this check as surely as a wrong id.
        assertEquals(301, editor.getIntent().getLongExtra("arg_comment_object_id", 0));
        // The text is set on the EditText found inside rich_editor, not on rich_editor itself.
        EditText input = RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class);
        input.setText(text);
        return editor;
    }

    private static List<String> commentsOf(long postId) {
        List<String> out = new ArrayList<>();
        // Reads the post's comments from the service rather than the screen; blockingFirst waits
        // for the first result before the contents are collected.
        for (CommentData c : CommentService.getInstance().getCommentList(postId, 1, 1).blockingFirst().getList()) {
            out.add(c.getContent());
        }
        return out;
    }

    @Test
    public void aCommentOnAPostIsPublished() {
        WriteCommentActivity editor = write("新手十问写得很清楚");
        RunningApp.screenshot(editor, "post_comment_editor");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        // Sending is asynchronous. The editor finishing marks that the send completed, and only
        // then are the toast and the stored comments checked.
        waitFor("the comment", editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.join("|", commentsOf(301)).contains("新手十问写得很清楚"));
        // the post's comments are numbered in order: the seeded one is the first floor, this the second
        for (CommentData c : CommentService.getInstance().getCommentList(301, 1, 1).blockingFirst().getList()) {
            // The comment's content is the failure message, so a wrong floor names the comment it
            // belongs to. The new text must be floor 2 and any other comment floor 1.
            assertEquals(c.getContent(), c.getContent().contains("新手十问写得很清楚") ? 2 : 1, c.getFloor());
        }
    }

    /** Post 305 (no comments yet, from the dynamic tab): the first comment written from its empty comment list shows in that list. */
    @Test
    public void theFirstCommentOnAPostShowsInItsList() {
        RunningApp.click(home.findViewById(R.id.tb_tab_dynamic));
        RunningApp.shows(home, "迷宫探险什么时候上线");
        RunningApp.click(RunningApp.findText(home, "迷宫探险什么时候上线"));
        PostDetailActivity post = open(PostDetailActivity.class);
        // layout_comment opens the comment list inside the post detail, where the empty message
        // shows.
        RunningApp.click(post.findViewById(R.id.layout_comment));
        RunningApp.shows(post, "暂时没有评论");
        // Clicked by its visible text, "写评论...", in the list's empty state rather than by view id.
        RunningApp.click(post.getWindow().getDecorView(), "写评论...");
        WriteCommentActivity editor = open(WriteCommentActivity.class);
        assertEquals(305, editor.getIntent().getLongExtra("arg_comment_object_id", 0));
        RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class).setText("预约了，等上线");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the comment", editor::isFinishing);
        // The new comment must appear in the same post detail, without reopening it.
        RunningApp.shows(post, "预约了，等上线");
        RunningApp.screenshot(post, "post_first_comment");
        // The empty message must be gone, not merely the comment added.
        assertFalse(RunningApp.text(post).contains("暂时没有评论"));
    }

    /** The comment list, closed, stops listening: a comment written after it goes back to the post doesn't land in it. */
    @Test
    public void aClosedCommentListTakesNoLaterComment() {
        PostDetailActivity post = openPost();
        RunningApp.click(post.findViewById(R.id.layout_comment));
        RunningApp.shows(post, "感谢分享，学到了！");
        // The list fragment is kept before it closes, so its comments can still be read after the
        // back press.
        Object list = post.getSupportFragmentManager().findFragmentByTag(PostCommentListFragment.class.getName());
        post.onBackPressed();
        // Lets the back press finish, so the list is closed before the next comment is written.
        RunningApp.idle();
        RunningApp.click(post.findViewById(R.id.tv_content));
        WriteCommentActivity editor = open(WriteCommentActivity.class);
        RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class).setText("列表关了再写");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the comment", editor::isFinishing);
        // Runs pending main-thread work, so any delivery to the closed list would already have
        // happened.
        RunningApp.idle();
        // Reads the private field comments by reflection, so renaming that field breaks this
        // check. The single entry is the seeded comment, which shows the new one did not reach the
        // closed list.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "comments")).size());
    }

    private static CommentItemEntity server404() {
        // Reads comment 404 straight from the API implementation, so the like state checked is the
        // stored one, not the button's.
        return new CommentApiImpl().getCommentReplys(false, 404, 1, 10, null).getData().getComment();
    }

    /** Comment 404, liked in the post's comment list, shows liked in its detail, whose like button takes the like back. */
    @Test
    public void aLikedCommentShowsLikedInItsDetail() {
        PostDetailActivity post = openPost();
        RunningApp.click(post.findViewById(R.id.layout_comment));
        RunningApp.shows(post, "感谢分享，学到了！");
        // findViewById returns the first tv_praise in the post's view tree, which is comment 404's
        // like button in the list.
        RunningApp.click(post.findViewById(R.id.tv_praise));
        waitFor("the like", () -> server404().isLike());
        RunningApp.click(post.findViewById(R.id.ll_reply_container));
        RichCommentDetailActivity detail = open(RichCommentDetailActivity.class);
        RunningApp.shows(detail, "感谢分享，学到了！");
        TextView praise = detail.findViewById(R.id.tv_praise);
        RunningApp.screenshot(detail, "comment_detail_liked");
        assertTrue(praise.isSelected());
        // One like shows the count "1".
        assertEquals("1", praise.getText().toString());

        RunningApp.click(praise);
        // The button changes at once, before the server answers, and a count of zero shows as
        // empty text.
        assertFalse(praise.isSelected());
        assertEquals("", praise.getText().toString());
        waitFor("the unlike", () -> !server404().isLike());
        // After the unlike, the stored count is back to 0.
        assertEquals(0, server404().getLikeCount());

        RunningApp.click(praise);
        assertTrue(praise.isSelected());
        waitFor("the like again", () -> server404().isLike());
    }

    @Test
    public void bannedWordsAndEmptyTextAreRefused() {
        // Empty text is refused without a server round trip, so the toast is checked right after
        // the click with no wait.
        WriteCommentActivity editor = write("");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("内容正文不能为空哦", ShadowToast.getTextOfLatestToast());

        RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class).setText("谁有外挂");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        // The banned-word check answers later, so the test waits for its toast.
        waitFor("the text check", () -> ShadowToast.getTextOfLatestToast().startsWith("内容包含敏感词"));
        assertFalse(editor.isFinishing());
        // The refused text must not be stored either.
        assertFalse(String.join("|", commentsOf(301)).contains("外挂"));
    }
}
