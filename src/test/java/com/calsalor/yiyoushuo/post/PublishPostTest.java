/*
 * Tests for writing and publishing from the write popup. The writer helper logs in, opens tribe
 * 201 by its link, waits for the tribe's posts, taps the write button, picks 帖子, and types a title
 * and a body into the post writer. It also keeps the tribe screen in a field, so tests can later
 * check whether the list shows a title. The remaining tests start from the home screen's write
 * tab: one posts without a tribe, and one opens the game comment writer, whose picker shows an
 * empty message.
 */
package com.calsalor.yiyoushuo.post;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.build;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.shown;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.toast;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.comment.WritePostActivity;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class PublishPostTest {

    /**
     * This field is set only by writer(). Tests that start from the home tab leave it null, and
     * they never read it.
     */
    private TribeDetailActivity tribe;

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** From a tribe's write button through the write popup to the post writer, typing a title and a body. */
    private WritePostActivity writer(String title, String body) throws Exception {
        Activity home = home();
        logIn();
        RouterManager.openLink(home, "yys://goto.tribeInfo?tribeId=201");
        tribe = open(TribeDetailActivity.class);
        // The test waits for a seeded post so the list has loaded before writing. Later checks of
        // this same list then reflect the publish and not a first load.
        waitFor("the tribe's posts", () -> text(tribe).contains("星际远征新手十问"));
        click(tribe.findViewById(R.id.btn_write));
        PopWriteActivity pop = open(PopWriteActivity.class);
        screenshot(pop, "pop_write");
        // The popup's option is found by its visible text, not by a view id.
        click(pop.getWindow().getDecorView(), "帖子");
        WritePostActivity writer = open(WritePostActivity.class);
        EditText titleInput = writer.findViewById(R.id.write_post_title);
        click(titleInput);
        titleInput.setText(title);
        // The rich editor is a container, so its body field is found as the first EditText inside
        // it.
        EditText bodyInput = firstEdit(writer.findViewById(R.id.rich_editor));
        click(bodyInput);
        bodyInput.setText(body);
        screenshot(writer, "write_post");
        return writer;
    }

    /**
     * A depth-first search in child order: it returns the view itself if it is an EditText,
     * otherwise the first match among its descendants, or null when there is none. With null, the
     * setText call in writer() would throw.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A picture picked, compressed and uploaded to the OSS stand-in, then v2/publishPost; the new post opens and its tribe lists it. */
    @Test
    public void publishesTextAndPictureToTheTribe() throws Exception {
        WritePostActivity writer = writer("舰队集结", "今晚八点第三星区集合。");
        click(writer.findViewById(R.id.rich_editor_btn_image));
        // The image button starts the picker for a result. Taking that request here lets the
        // result below be delivered under the same request.
        ShadowActivity.IntentForResult picker = shadowOf(writer).getNextStartedActivityForResult();
        File picture = new File(app().getCacheDir(), "fleet.png");
        // A real 64×48 PNG is written to the cache directory, so compressing and uploading the
        // picked picture have a readable file to work on.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", picture.getPath()));
        // RESULT_OK with a one-item media list under Boxing.EXTRA_RESULT is the form the picker's
        // answer takes.
        shadowOf(writer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));

        click(writer.findViewById(R.id.tv_send_post));
        // The writer finishes only once publishing has succeeded, which makes finishing the signal
        // to wait for.
        waitFor("the published post", () -> writer.isFinishing());
        Intent opened = started(PostDetailActivity.class);
        // The default of 0 is not a valid post id, so an intent without the id makes the detail
        // lookup below fail.
        long id = opened.getLongExtra("arg_post_id", 0);
        String content = GamePostService.getInstance().getPostDetail(id).blockingFirst().getDetail();
        // The body must keep the typed text and also hold an <img tag for the uploaded picture.
        // The content is the failure message, so a mismatch shows the body that was actually
        // stored.
        assertTrue(content, content.contains("今晚八点第三星区集合。") && content.contains("<img"));
        waitFor("the tribe to list it", () -> text(tribe).contains("舰队集结"));
        PostDetailActivity post = build(PostDetailActivity.class, opened);
        Fragment page = post.getSupportFragmentManager().getFragments().get(0);
        waitFor("the new post", () -> ReflectionHelpers.getField(page, "detail") != null);
        screenshot(post, "published_post");
    }

    /** The text check refuses a banned word: its message shows, the writer stays open and nothing is published. */
    @Test
    public void bannedWordIsRefused() throws Exception {
        // The title carries the refused word. The body alone is harmless, so the refusal comes
        // from the title.
        WritePostActivity writer = writer("出售外挂", "便宜出。");
        click(writer.findViewById(R.id.tv_send_post));
        waitFor("the refusal", () -> toast().contains("外挂"));
        assertFalse(writer.isFinishing());
        // No activity was started after the refusal, so no post page opened.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(text(tribe).contains("出售外挂"));
    }

    /** From the home screen's write button, a post with no tribe is refused: the writer asks for a tribe and opens the search to pick one. */
    @Test
    public void postWithoutATribeAsksForOne() throws Exception {
        Activity home = home();
        logIn();
        click(home.findViewById(R.id.tb_tab_write));
        PopWriteActivity pop = open(PopWriteActivity.class);
        screenshot(pop, "pop_write_from_home");
        click(pop.getWindow().getDecorView(), "帖子");
        WritePostActivity writer = open(WritePostActivity.class);
        EditText titleInput = writer.findViewById(R.id.write_post_title);
        click(titleInput);
        titleInput.setText("舰队集结");
        screenshot(writer, "write_post_no_tribe");
        click(writer.findViewById(R.id.tv_send_post));
        // The toast is read at once, without waiting, so the refusal happens within the click.
        assertEquals("请选择圈子", toast());
        // With no tribe chosen, the writer opens the search so one can be picked.
        started(SearchActivity.class);
        assertFalse(writer.isFinishing());
    }

    /** The comment option (评价) of the home screen's write popup, for a user who follows no game: the game picker shows its message. */
    @Test
    public void gamePickerOfAUserFollowingNoGameShowsItsMessage() throws Exception {
        Activity home = home();
        logIn();
        click(home.findViewById(R.id.tb_tab_write));
        click(open(PopWriteActivity.class).findViewById(R.id.ic_pop_write_comment));
        WriteGameCommentActivity writer = open(WriteGameCommentActivity.class);
        // The comment writer starts its game picker by itself. peek waits without taking the
        // request, and get takes it on the next line.
        waitFor("the game picker", () -> shadowOf(writer).peekNextStartedActivityForResult() != null);
        SearchActivity picker = build(SearchActivity.class, shadowOf(writer).getNextStartedActivityForResult().intent);
        waitFor("the empty message", () -> shown(picker.getWindow().getDecorView(), "暂无关注游戏") != null);
        screenshot(picker, "game_picker_empty");
        // The message must be laid out more than 50 px wide, not just present in the view tree.
        assertTrue(shown(picker.getWindow().getDecorView(), "暂无关注游戏").getWidth() > 50);
    }
}
