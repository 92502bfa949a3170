/*
 * Exercises rating a game from GameDetailActivity. setUp opens game 101 from the home library at
 * its 评价 tab. openEditor logs in through the PopWinActivity that the write button raises, then
 * reopens WriteGameCommentActivity, and tapStar feeds touch events to the rating bar. The screen
 * is read through ratings(), which resolves the fragment of the pager's current tab, while the
 * server is read through CommentService and CommentApiImpl. The tests cover a new rating, a second
 * rating that replaces the first, sorting and replying in a rating's detail, and the editor's
 * refusals.
 */
package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailFragmentAdapter;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Rating a game (business.comment.WriteGameCommentActivity) and its ratings (the comment detail) from the game detail. */
@RunWith(AppTestRunner.class)
public class GameCommentTest {

    private HomePageActivity home;
    private GameDetailActivity detail;

    /** The game 星际远征 (101) from the home screen's game library, at its ratings tab. */
    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        detail = RunningApp.openGame(home, "星际远征");
        RunningApp.shows(detail, "评价");
        RunningApp.click(detail.getWindow().getDecorView(), "评价");
        // The prompt for a score is the header a visitor sees, so its text shows the tab's
        // fragment has loaded before any login.
        waitFor("the ratings tab", () -> ratings().contains("快来评分吧"));
    }

    /**
     * Returns an empty list rather than null while the page isn't built, so waitFor's contains()
     * checks simply stay false until it is.
     */
    private List<String> ratings() {
        View page = ratingsPage();
        return page == null ? List.of() : RunningApp.texts(page);
    }

    private View ratingsPage() {
        ViewPager pager = detail.findViewById(R.id.game_detail_viewpager);
        if (pager == null || pager.getAdapter() == null) return null;
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        // The current tab may have no fragment yet, or a fragment without a view; both cases give
        // null. getFragment() is called twice here rather than kept in a variable.
        return adapter.getTab(pager.getCurrentItem()).getFragment() == null ? null
                : adapter.getTab(pager.getCurrentItem()).getFragment().getView();
    }

    /** Logs in through the popup that writing asks for, then opens the editor from the detail again. */
    private WriteGameCommentActivity openEditor() {
        RunningApp.click(detail.findViewById(R.id.detail_write_comment));
        PopWinActivity popup = open(PopWinActivity.class);
        // arg_popwin_type is 1 for this login prompt; GiftTest sees 2 when the same popup asks to
        // bind a phone.
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);
        // the detail loads again for the user who logged in
        waitFor("the detail's reload", () -> detail.findViewById(R.id.detail_write_comment).isShown());
        RunningApp.click(detail.findViewById(R.id.detail_write_comment));
        WriteGameCommentActivity editor = open(WriteGameCommentActivity.class);
        // 8.6 is game 101's seeded score, so this wait confirms the editor has loaded the game
        // before a test touches it.
        waitFor("the game's score", () -> "8.6".equals(((TextView) editor.findViewById(R.id.tv_grade)).getText().toString()));
        return editor;
    }

    /** Taps the n-th star of the rating bar. */
    private static void tapStar(View stars, int n) {
        // Aims at the centre of the n-th fifth of the bar. For example, on a 500-px bar with n =
        // 4, x = 500 × 3.5 / 5 = 350. This assumes five equal stars and a bar already laid out; y
        // is fixed at 5.
        float x = stars.getWidth() * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point make one plain tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void aRatingWithACommentShowsInTheRatingsTab() {
        WriteGameCommentActivity editor = openEditor();
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("舰队系统很有深度");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));

        // The editor finishing is the sign that the submit went through.
        waitFor("the submit", editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the editor hands on to the new comment's detail
        started(RichCommentDetailActivity.class);
        // the detail's ratings tab now has my score and my comment
        waitFor("my comment in the ratings tab", () -> ratings().contains("舰队系统很有深度"));
        assertTrue(ratings().toString(), ratings().contains("我的评价"));
        assertTrue(ratings().toString(), ratings().contains("您已评分"));
        // The four stars tapped above appear in the tab as 8.0.
        assertTrue(ratings().toString(), ratings().contains("8.0"));
        RunningApp.screenshot(detail, "game_ratings_mine");
    }

    /** Writing again edits my rating: the stars stay, the text is replaced, the game keeps one rating of mine. */
    @Test
    public void aSecondRatingReplacesMyFirst() {
        WriteGameCommentActivity editor = openEditor();
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("舰队系统很有深度");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        waitFor("the submit", editor::isFinishing);
        waitFor("my comment in the ratings tab", () -> ratings().contains("舰队系统很有深度"));

        // No second login is needed: the session from openEditor is still active.
        RunningApp.click(detail.findViewById(R.id.detail_write_comment));
        WriteGameCommentActivity again = open(WriteGameCommentActivity.class);
        ((TextView) again.findViewById(R.id.rich_editor)).setText("后期略肝，但值得");
        RunningApp.screenshot(again, "game_rating_edit");
        RunningApp.click(again.findViewById(R.id.tv_send_post));
        waitFor("the second submit", again::isFinishing);
        waitFor("my new text in the ratings tab", () -> ratings().contains("后期略肝，但值得"));
        // The first text must be gone, not merely joined by the second.
        assertFalse(ratings().toString(), ratings().contains("舰队系统很有深度"));
        int mine = 0;
        // Counts rows on game 101's first page whose author id is 1001. Exactly one means the
        // second submit edited the first rating rather than adding another.
        for (CommentData c : CommentService.getInstance().getCommentList(101, 1, 1).blockingFirst().getList()) {
            if (c.getUser().getId() == 1001) mine++;
        }
        assertEquals(1, mine);
    }

    /** Another sort order lists each rating once; a row of the ratings tab opens the rating's detail with its replies, where a reply is sent and listed and the rating reported. */
    @Test
    public void aRatingsRowOpensItsDetailWhereAReplyIsSent() {
        // Logs in directly, with no popup, then stores a reply to rating 402 of game 101.
        // blockingFirst ensures the reply exists before the tab is watched.
        RunningApp.logIn();
        CommentService.getInstance().submitReply(101, 0, "组队的时候记得带上我", 402).blockingFirst();
        // the tab loads again for the user who logged in, with the reply under its row
        waitFor("the ratings tab's reload", () -> ratings().stream().anyMatch(t -> t.contains("组队的时候记得带上我")));
        // another order from the sort header lists the ratings again, each once
        RecyclerView list = RunningApp.find(ratingsPage(), RecyclerView.class);
        RunningApp.screenshot(detail, "game_ratings_sort");
        RunningApp.click(list, "综合排序");
        RunningApp.click(RunningApp.popup(), "最新发布");
        waitFor("the newest ratings", () -> ratings().contains("最新发布") && ratings().contains("画面很棒，就是前期有点肝。"));
        // The pause gives any late second load time to arrive, so a duplicate would show in the
        // frequency counts below.
        RunningApp.pause(1000);
        // Each rating appears exactly once, so changing the order replaces the list's rows instead
        // of appending to them.
        assertEquals(ratings().toString(), 1, Collections.frequency(ratings(), "画面很棒，就是前期有点肝。"));
        assertEquals(ratings().toString(), 1, Collections.frequency(ratings(), "和朋友组队远征很有意思。"));
        assertTrue(RunningApp.scrollTo(list, "和朋友组队远征很有意思。"));
        RunningApp.screenshot(detail, "game_ratings");
        // the row's like shows its icon at the size the reply's has, before and after a tap likes it
        View row = null;
        // Scans only the children currently laid out; if several match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (RunningApp.texts(list.getChildAt(i)).contains("和朋友组队远征很有意思。")) row = list.getChildAt(i);
        }
        TextView like = row.findViewById(R.id.comment_like);
        TextView replyButton = row.findViewById(R.id.comment_replay);
        // Index 0 of getCompoundDrawables() is the start-side drawable. The like icon must have
        // non-empty bounds equal to the reply button's icon, both before and after the like.
        assertFalse(like.getCompoundDrawables()[0].getBounds().isEmpty());
        assertEquals(replyButton.getCompoundDrawables()[0].getBounds(), like.getCompoundDrawables()[0].getBounds());
        RunningApp.click(like);
        // One tap gives a count of 1 on the row at once.
        assertEquals("1", like.getText().toString());
        assertEquals(replyButton.getCompoundDrawables()[0].getBounds(), like.getCompoundDrawables()[0].getBounds());
        assertFalse(like.getCompoundDrawables()[0].getBounds().isEmpty());
        // Tapping the row's timestamp text opens the rating's detail.
        RunningApp.click(RunningApp.findText(detail, "2026-12-04 20:00"));
        RichCommentDetailActivity comment = open(RichCommentDetailActivity.class);
        RunningApp.shows(comment, "和朋友组队远征很有意思。", "组队的时候记得带上我");
        RunningApp.screenshot(comment, "rating_detail");

        ((TextView) comment.findViewById(R.id.et_content)).setText("好啊，一起远征");
        RunningApp.click(comment.findViewById(R.id.tv_send_msg));
        RunningApp.shows(comment, "好啊，一起远征");
        List<String> replies = new ArrayList<>();
        // Reads rating 402's first page of 10 replies; the order must be the reply sent in setup,
        // then the one just typed.
        for (CommentReplyEntity reply : new CommentApiImpl().getCommentReplys(false, 402, 1, 10, null).getData().getList()) {
            replies.add(reply.getContent());
        }
        assertEquals(List.of("组队的时候记得带上我", "好啊，一起远征"), replies);

        // another's rating is reported from its author row's menu
        RunningApp.click(comment.findViewById(R.id.btn_more));
        RunningApp.screenshot(RunningApp.popup(), "rating_detail_menu");
        RunningApp.click(RunningApp.popup(), "举报");
        // Waits on the toast, because the report's answer arrives asynchronously.
        waitFor("the report", () -> RunningApp.toast().equals("举报成功"));
    }

    @Test
    public void aRatingNeedsStarsAndText() {
        WriteGameCommentActivity editor = openEditor();
        // Submitting with no stars and no text shows the star toast, so the star check runs first.
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("请点击星星给游戏打个分吧", ShadowToast.getTextOfLatestToast());
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("   ");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("写一些游戏评价分享给小伙伴吧", ShadowToast.getTextOfLatestToast());
        RunningApp.idle();
        // The editor stays open, and the tab shows no rating of mine.
        assertFalse(editor.isFinishing());
        assertFalse(ratings().contains("我的评价"));
    }
}
