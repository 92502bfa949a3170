package com.calsalor.yiyoushuo.detail;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailFragmentAdapter;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.service.GameService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The game detail (business.detail.GameDetailActivity) against the API stand-in: its tabs, follow, gifts. */
@RunWith(AppTestRunner.class)
public class GameDetailTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        // Reset before the app starts: the counts asserted below (关注量:121, the five tabs, the
        // gift) expect the starting data.
        ApiStandIn.reset();
        home = RunningApp.home();
    }

    /** Waits until the detail has loaded and built its tabs, and returns its pager. */
    static ViewPager tabs(GameDetailActivity detail) {
        // The adapter is the sign that the tabs are built; the casts to GameDetailFragmentAdapter
        // in the callers need it to be set.
        waitFor("the game detail", () -> detail.findViewById(R.id.game_detail_viewpager) != null
                && ((ViewPager) detail.findViewById(R.id.game_detail_viewpager)).getAdapter() != null);
        return detail.findViewById(R.id.game_detail_viewpager);
    }

    /**
     * Draws the window once, as the screen's next frame: a pager slides to the page of a tapped tab while it is drawn
     * (Robolectric draws no frames of its own).
     */
    static boolean frame(android.app.Activity activity) {
        // The decor view must be laid out already, since Bitmap.createBitmap throws on a zero
        // width or height.
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can lead an && chain in a waitFor condition and draw one frame on
        // each poll.
        return true;
    }

    /** Taps the tab with this title and waits until its page has slid in and shows the text. */
    static View page(GameDetailActivity detail, String title, String text) {
        ViewPager pager = tabs(detail);
        RunningApp.click(detail.findViewById(R.id.stl_game_detail_tabs), title);
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        // The slide is over only when scrollX equals the current item times the width (the third
        // page of a 1080-wide pager ends at 2160). The title check rules out the page shown before
        // the tap, and the fragment and its view can still be null while the pager builds the
        // page.
        waitFor(text + " on tab " + title, () -> frame(detail) && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()
                && title.equals(adapter.getTab(pager.getCurrentItem()).getTitle())
                && adapter.getTab(pager.getCurrentItem()).getFragment() != null
                && adapter.getTab(pager.getCurrentItem()).getFragment().getView() != null
                && RunningApp.texts(adapter.getTab(pager.getCurrentItem()).getFragment().getView()).contains(text));
        return adapter.getTab(pager.getCurrentItem()).getFragment().getView();
    }

    /** A game's row in the 游戏库 tab opens its detail: the game's name, its tabs, its intro with version and size. */
    @Test
    public void aGameFromTheLibraryShowsItsDetailAndTabs() {
        RunningApp.settle();
        GameDetailActivity detail = RunningApp.openGame(home, "星际远征");
        RunningApp.screenshot(home, "game_library");
        ViewPager pager = tabs(detail);

        assertEquals("星际远征", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The follow test counts from this 121, to 122 and back.
        assertEquals("关注量:121", ((TextView) detail.findViewById(R.id.detail_like_game_count)).getText().toString());
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        String[] titles = {"详情", "礼包", "评价", "圈子", "攻略"};
        // The order matters: the gift test reaches the 礼包 page as getTab(1).
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], adapter.getTab(i).getTitle());
        RunningApp.shows(detail, "厂商: 北辰工作室");
        RunningApp.screenshot(detail, "game_detail");

        // the intro tab goes on with the game's introduction, which opens to its version and size
        androidx.recyclerview.widget.RecyclerView intro = RunningApp.find(page(detail, "详情", "厂商: 北辰工作室"),
                androidx.recyclerview.widget.RecyclerView.class);
        // Asserted before the tap, so a missing 展开 fails here and not in the click.
        assertTrue(RunningApp.scrollTo(intro, "展开"));
        RunningApp.click(intro, "展开");
        // The size is read from GameService, so the text follows the data rather than a fixed
        // number.
        assertTrue(RunningApp.scrollTo(intro, "游戏大小: " + GameService.getInstance().getGameDetail(101).blockingFirst().getGame().getSize()));
        assertTrue(RunningApp.texts(intro).toString(), RunningApp.texts(intro).contains("版本: 1.2.0"));
        assertTrue(RunningApp.texts(intro).toString(), RunningApp.texts(intro).contains("1.2.0版本更新内容"));
        RunningApp.screenshot(detail, "game_intro");

        page(detail, "礼包", "新手礼包");
        // a visitor has no score yet: the header asks for one, then the comments follow
        List<String> ratings = RunningApp.texts(page(detail, "评价", "快来评分吧"));
        assertTrue(ratings.toString(), ratings.contains("8.6"));
        page(detail, "圈子", "星际远征新手十问");
        // guides are the posts of the 攻略 type: the screenshot post (晒图) is not among them
        List<String> guides = RunningApp.texts(page(detail, "攻略", "热门攻略"));
        assertTrue(guides.toString(), guides.contains("星际远征新手十问"));
        assertFalse(guides.toString(), guides.contains("第三星区风景"));
    }

    /** A game is followed from its detail, opened from the 游戏库 tab's rankings. */
    @Test
    public void followingAGameNeedsLoginAndCounts() {
        RunningApp.settle();
        RunningApp.click(home.findViewById(R.id.tb_tab_game));
        RunningApp.click(home.findViewById(R.id.stl_game_page), "排行榜");
        ViewPager pages = home.findViewById(R.id.vp_game_page);
        // A scrollX of exactly one width means the pager has settled on its second page, where 排行榜
        // is.
        RunningApp.waitFor("the rankings", () -> frame(home) && pages.getScrollX() == pages.getWidth()
                && RunningApp.texts(home.findViewById(R.id.vp_rank_page)).contains("星际远征"));
        RunningApp.click(home.findViewById(R.id.vp_rank_page), "星际远征");
        GameDetailActivity detail = open(GameDetailActivity.class);
        // The follow button and its count need the loaded detail.
        tabs(detail);

        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        PopWinActivity popup = open(PopWinActivity.class);
        // Type 1 is the login popup; type 2 is the phone binding.
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);

        TextView count = detail.findViewById(R.id.detail_like_game_count);
        // After the login the detail loads again; the count must be back at 121 before the tap, or
        // the tap could act on stale state.
        waitFor("the reload after login", () -> detail.findViewById(R.id.detail_like_game).isShown()
                && "关注量:121".equals(count.getText().toString()));
        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        waitFor("the follow", () -> "关注量:122".equals(count.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Checked through GameService as well, so the follow is kept by the server and not only
        // shown.
        assertEquals(1, GameService.getInstance().getGameDetail(101).blockingFirst().getGame().getIsFollow());

        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        waitFor("the unfollow", () -> "关注量:121".equals(count.getText().toString()));
        assertEquals(0, GameService.getInstance().getGameDetail(101).blockingFirst().getGame().getIsFollow());
    }

    /**
     * A logged-out tap asks for a login, a logged-in account without a bound phone is sent to bind
     * one (type 2), and only a bound one gets the code, after which the button is disabled.
     */
    @Test
    public void aGiftCodeNeedsLoginAndABoundPhone() {
        RunningApp.settle();
        GameDetailActivity detail = RunningApp.openGame(home, "星际远征");
        ViewPager pager = tabs(detail);

        RunningApp.click(page(detail, "礼包", "领取").findViewById(R.id.tv_gift_opt));
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);

        // an account without a bound phone is sent to bind one, and gets no code
        UserManager.getInstance().setHasBoundPhone(false);
        RunningApp.pause(600);
        RunningApp.click(page(detail, "礼包", "领取").findViewById(R.id.tv_gift_opt));
        // The bind popup, and no code dialog.
        assertEquals(2, started(PopWinActivity.class).getIntExtra("arg_popwin_type", 0));

        UserManager.getInstance().setHasBoundPhone(true);
        RunningApp.pause(600);
        RunningApp.click(page(detail, "礼包", "领取").findViewById(R.id.tv_gift_opt));
        View gift = page(detail, "礼包", "已领取");
        // A bound account's claim starts no activity: the code comes in a dialog.
        assertNull(shadowOf(RunningApp.app()).getNextStartedActivity());
        // Index 1 is 礼包, per the tab order asserted in the first test; the dialog sits under that
        // tab fragment's child FragmentManager.
        DialogFragment dialog = (DialogFragment)
                ((GameDetailFragmentAdapter) pager.getAdapter()).getTab(1).getFragment().getChildFragmentManager().findFragmentByTag("giftAchieved");
        List<String> shown = RunningApp.texts(dialog.getDialog().getWindow().getDecorView());
        // Joined, so the code is found even when it sits inside a longer text.
        assertTrue(shown.toString(), String.join("|", shown).contains("YYS701-1001"));
        // A claimed gift cannot be tapped again.
        assertFalse(gift.findViewById(R.id.tv_gift_opt).isEnabled());
    }
}
