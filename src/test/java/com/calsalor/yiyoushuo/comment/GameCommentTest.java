package com.calsalor.yiyoushuo.comment;

import static com.calsalor.yiyoushuo.detail.Ui.host;
import static com.calsalor.yiyoushuo.detail.Ui.open;
import static com.calsalor.yiyoushuo.detail.Ui.started;
import static com.calsalor.yiyoushuo.detail.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailFragmentAdapter;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.detail.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Rating and commenting a game (business.comment.WriteGameCommentActivity) from the game detail. */
@RunWith(AppTestRunner.class)
public class GameCommentTest {

    private GameDetailActivity detail;

    @Before
    public void setUp() {
        Ui.reset();
        // the detail at its ratings tab, as the app opens it
        GameDetailActivity.launch(host(), 101, 2, 0);
        detail = open(GameDetailActivity.class);
        waitFor("the ratings tab", () -> ratings().contains("快来评分吧"));
    }

    private List<String> ratings() {
        ViewPager pager = detail.findViewById(R.id.game_detail_viewpager);
        if (pager == null || pager.getAdapter() == null) return List.of();
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        View page = adapter.getTab(pager.getCurrentItem()).getFragment() == null ? null
                : adapter.getTab(pager.getCurrentItem()).getFragment().getView();
        return page == null ? List.of() : Ui.texts(page);
    }

    /** Logs in through the popup that writing asks for, then opens the editor from the detail again. */
    private WriteGameCommentActivity openEditor() {
        Ui.click(detail.findViewById(R.id.detail_write_comment));
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        Ui.logIn(popup);
        Ui.click(detail.findViewById(R.id.detail_write_comment));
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
        Ui.click(editor.findViewById(R.id.tv_send_post));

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
        Ui.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("请点击星星给游戏打个分吧", ShadowToast.getTextOfLatestToast());
        tapStar(editor.findViewById(R.id.prb_grade), 4);
        ((TextView) editor.findViewById(R.id.rich_editor)).setText("   ");
        Ui.click(editor.findViewById(R.id.tv_send_post));
        assertEquals("写一些游戏评价分享给小伙伴吧", ShadowToast.getTextOfLatestToast());
        Ui.idle();
        assertFalse(editor.isFinishing());
        assertFalse(ratings().contains("我的评价"));
    }
}
