/*
 * Opens each article screen through its own static start method from the home activity, with a
 * user logged in during setUp. It checks the screen's views and, through detail, the server's copy
 * of the article, so each like and comment is confirmed at the server and not only on screen.
 * comment scrolls a list row by row until a text is found, and waitFor retries it until the list
 * has loaded.
 */
package com.calsalor.yiyoushuo.info;

import static com.calsalor.yiyoushuo.RunningApp.findText;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.InfoDetailActivity;
import com.calsalor.yiyoushuo.activity.InfoVideoDetailActivity;
import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoPlayerActivity;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiConfig;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** Articles (ui.fragment.info) opened through their activities' own start methods, against the API stand-in. */
@RunWith(AppTestRunner.class)
public class InfoTest {

    /**
     * The home activity opened in setUp; every start method gets it as its context.
     */
    private Activity home;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.logIn("13800000003", "momo2026");
    }

    @After
    public void tearDown() {
        RunningApp.close();
    }

    @Test
    public void articleShowsCommentsAndTakesALikeAndAComment() {
        InfoDetailActivity.start(home, "301", 0);
        Activity article = RunningApp.open(InfoDetailActivity.class);
        waitFor("the comments", () -> comment(article, R.id.swipe_target, "感谢分享，学到了！"));
        // before is read from the server only after the comments have loaded, and the on-screen
        // count must already equal it.
        int before = detail("301").getLikeCount();
        TextView likes = article.findViewById(R.id.tv_praise_count);
        assertEquals(String.valueOf(before), likes.getText().toString());

        RunningApp.click(article.findViewById(R.id.iv_praise));
        // Checked right after the click with no wait, so the count must rise on screen at once.
        // The server count is then polled, because it may change only later.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        waitFor("the like at the server", () -> detail("301").getLikeCount() == before + 1);
        assertTrue(detail("301").isLike());

        // a comment written in the comment box is stored and listed
        int comments = detail("301").getCommentCount();
        RunningApp.idle(); // the click debouncer re-arms on the main looper
        RunningApp.screenshot(article, "info_article");
        // the comment box opens from the bar under the list
        RunningApp.click(article.getWindow().getDecorView(), "写评论...");
        RunningApp.idle();
        // The comment box is a DialogFragment tagged CommentDialog in the child fragment manager
        // of the fragment in fragment_layout, so it is reached through that fragment, not the
        // activity's manager. Its input and send views live in its Dialog.
        Fragment page = ((FragmentActivity) article).getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        Dialog box = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("CommentDialog")).getDialog();
        ((EditText) box.findViewById(R.id.dialog_comment_input)).setText("写得真好");
        RunningApp.screenshot(box.findViewById(R.id.dialog_comment_input), "info_comment_box");
        RunningApp.click(box.findViewById(R.id.dialog_comment_send));
        // comments was read before writing, so this waits for exactly one more at the server.
        waitFor("the comment at the server", () -> detail("301").getCommentCount() == comments + 1);
        waitFor("the new comment", () -> comment(article, R.id.swipe_target, "写得真好"));
    }

    @Test
    public void pictureArticleShowsCommentsAndTakesALike() {
        PicInfoDetailActivity.start(home, "301", 0);
        Activity article = RunningApp.open(PicInfoDetailActivity.class);
        // This screen lists its comments in rv_info_detail, not in swipe_target.
        waitFor("the comments", () -> comment(article, R.id.rv_info_detail, "感谢分享，学到了！"));
        RunningApp.screenshot(article, "info_pic_article");

        int before = detail("301").getLikeCount();
        RunningApp.click(article.findViewById(R.id.iv_praise));
        waitFor("the like at the server", () -> detail("301").getLikeCount() == before + 1);

        // the title bar's back button closes the article
        RunningApp.click(article.findViewById(R.id.titlebar_left));
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed,
        // so no wait is needed.
        assertTrue(article.isFinishing());
    }

    @Test
    public void videoArticlesShowTheirDetailAndPlay() {
        VideoInfoDetailActivity.start(home, "303", 0);
        Activity video = RunningApp.open(VideoInfoDetailActivity.class);
        waitFor("the title", () -> findText(video, "极速赛车漂移技巧") != null);
        RunningApp.screenshot(video, "info_video");
        // the player's own start button (the title bar's play button shows once the header is collapsed)
        RunningApp.click(((JCVideoPlayerStandard) video.findViewById(R.id.video_player)).startButton);
        // currentState is read from the player's field by reflection and unboxed to int. It must
        // be playing straight after the click, with no wait.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, (int) ReflectionHelpers.getField(video.findViewById(R.id.video_player), "currentState"));

        // The same id 303 is opened in the second video screen class, which is checked only by its
        // title and a screenshot.
        InfoVideoDetailActivity.start(home, "303", 0);
        Activity video2 = RunningApp.open(InfoVideoDetailActivity.class);
        waitFor("the title", () -> findText(video2, "极速赛车漂移技巧") != null);
        RunningApp.screenshot(video2, "info_video_old");
    }

    @Test
    public void fullScreenPlayerTakesARelativeUrlFromTheApiHost() {
        VideoPlayerActivity.start(home, "漂移", "video/drift.mp4", "img/drift.png");
        Activity player = RunningApp.open(VideoPlayerActivity.class);
        assertNotNull(findText(player, "漂移"));
        RunningApp.screenshot(player, "info_video_player");
        View view = player.findViewById(R.id.jc_player);
        // The path was given without a host, and the player's url field must be exactly
        // ApiConfig.getBaseUrl() followed by it.
        assertEquals(ApiConfig.getBaseUrl() + "video/drift.mp4", ReflectionHelpers.getField(view, "url"));
    }

    // ------------------------------------------------------------------ helpers

    /** Scrolls the article's list (the comments come below the article) row by row, looking for the text. */
    private static boolean comment(Activity article, int listId, String text) {
        // The bound is read again on each pass, so rows added while scrolling are covered. An
        // adapter that is not set yet gives false at once, and the caller's waitFor retries.
        RecyclerView list = article.findViewById(listId);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            RunningApp.idle();
            if (findText(article, text) != null) return true;
        }
        return false;
    }

    private static InfoDetailEntity detail(String ugcId) {
        // Parses the id to a long, so a non-numeric id throws NumberFormatException, and casts the
        // response data to InfoDetailEntity.
        ApiResponse response = ApiRequester.getRequest(false, ApiUrls.URL_UGC_DETAIL,
                RequestParams.of("ugcId", Long.parseLong(ugcId)), InfoDetailEntity.class, null);
        return (InfoDetailEntity) response.getData();
    }
}
