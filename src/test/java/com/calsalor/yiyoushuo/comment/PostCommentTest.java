package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Commenting on a post (business.comment.WriteCommentActivity, as the post detail starts it), with the text check. */
@RunWith(AppTestRunner.class)
public class PostCommentTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.logIn();
    }

    /** Opens the editor for post 301 as the post detail does, and types the text. */
    private WriteCommentActivity write(String text) {
        WriteCommentActivity.start(home, 301, 1);
        WriteCommentActivity editor = open(WriteCommentActivity.class);
        EditText input = RunningApp.find(editor.findViewById(R.id.rich_editor), EditText.class);
        input.setText(text);
        return editor;
    }

    private static List<String> commentsOf(long postId) {
        List<String> out = new ArrayList<>();
        for (CommentData c : CommentService.getInstance().getCommentList(postId, 1, 1).blockingFirst().getList()) {
            out.add(c.getContent());
        }
        return out;
    }

    @Test
    public void aCommentOnAPostIsPublished() {
        WriteCommentActivity editor = write("新手十问写得很清楚");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the comment", editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.join("|", commentsOf(301)).contains("新手十问写得很清楚"));
    }

    @Test
    public void bannedWordsAndEmptyTextAreRefused() {
        WriteCommentActivity editor = write("");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("内容正文不能为空哦", ShadowToast.getTextOfLatestToast());

        editor = write("谁有外挂");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the text check", () -> ShadowToast.getTextOfLatestToast().startsWith("内容包含敏感词"));
        assertFalse(editor.isFinishing());
        assertFalse(String.join("|", commentsOf(301)).contains("外挂"));
    }
}
