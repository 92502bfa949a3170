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

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Rating and commenting a game (business.comment.WriteGameCommentActivity) from the game detail. */
@RunWith(AppTestRunner.class)
public class GameCommentTest {

    private HomePageActivity home;
    private GameDetailActivity detail;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        // the detail at its ratings tab, as the app opens it
        GameDetailActivity.launch(home, 101, 2, 0);
        detail = open(GameDetailActivity.class);
        waitFor("the ratings tab", () -> ratings().contains("快来评分吧"));
    }

    private List<String> ratings() {
        ViewPager pager = detail.findViewById(R.id.game_detail_viewpager);
        if (pager == null || pager.getAdapter() == null) return List.of();
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        View page = adapter.getTab(pager.getCurrentItem()).getFragment() == null ? null
                : adapter.getTab(pager.getCurrentItem()).getFragment().getView();
        return page == null ? List.of() : RunningApp.texts(page);
    }

    /** Logs in through the popup that writing asks for, then opens the editor from the detail again. */
    private WriteGameCommentActivity openEditor() {
        RunningApp.click(detail.findViewById(R.id.detail_write_comment));
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);
        RunningApp.click(detail.findViewById(R.id.detail_write_comment));
        WriteGameCommentActivity editor = open(WriteGameCommentActivity.class);
        waitFor("the game's score", () -> "8.6".equals(((TextView) editor.findViewById(R.id.tv_grade)).getText().toString()));
        return editor;
    }

    /** Taps the n-th star of the rating bar. */
    private static void tapStar(View stars, int n) {
        float x = stars.getWidth() * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void aRatingWithACommentShowsInTheRatingsTab() {
        WriteGameCommentActivity editor = openEditor();
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("舰队系统很有深度");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));

        waitFor("the submit", editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the editor hands on to the new comment's detail
        started(RichCommentDetailActivity.class);
        // the detail's ratings tab now has my score and my comment
        waitFor("my comment in the ratings tab", () -> ratings().contains("舰队系统很有深度"));
        assertTrue(ratings().toString(), ratings().contains("我的评价"));
        assertTrue(ratings().toString(), ratings().contains("您已评分"));
        assertTrue(ratings().toString(), ratings().contains("8.0"));
    }

    @Test
    public void aRatingNeedsStarsAndText() {
        WriteGameCommentActivity editor = openEditor();
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("请点击星星给游戏打个分吧", ShadowToast.getTextOfLatestToast());
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("   ");
        RunningApp.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("写一些游戏评价分享给小伙伴吧", ShadowToast.getTextOfLatestToast());
        RunningApp.idle();
        assertFalse(editor.isFinishing());
        assertFalse(ratings().contains("我的评价"));
    }
}
