package com.calsalor.yiyoushuo.detail;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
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
        ApiStandIn.reset();
        home = RunningApp.home();
    }

    /** Waits until the detail has loaded and built its tabs, and returns its pager. */
    static ViewPager tabs(GameDetailActivity detail) {
        waitFor("the game detail", () -> detail.findViewById(R.id.game_detail_viewpager) != null
                && ((ViewPager) detail.findViewById(R.id.game_detail_viewpager)).getAdapter() != null);
        return detail.findViewById(R.id.game_detail_viewpager);
    }

    /** Shows the tab at a position and waits until its page shows the text. */
    static View page(ViewPager pager, int position, String text) {
        pager.setCurrentItem(position, false);
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        waitFor(text + " on tab " + adapter.getTab(position).getTitle(), () -> adapter.getTab(position).getFragment() != null
                && adapter.getTab(position).getFragment().getView() != null
                && RunningApp.texts(adapter.getTab(position).getFragment().getView()).contains(text));
        return adapter.getTab(position).getFragment().getView();
    }

    @Test
    public void gameInfoLinkOpensTheDetailWithItsTabs() {
        RouterManager.openLink(home, "yys://goto.gameInfo?gameId=101");
        GameDetailActivity detail = open(GameDetailActivity.class);
        ViewPager pager = tabs(detail);

        assertEquals("星际远征", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("关注量:121", ((TextView) detail.findViewById(R.id.detail_like_game_count)).getText().toString());
        GameDetailFragmentAdapter adapter = (GameDetailFragmentAdapter) pager.getAdapter();
        String[] titles = {"详情", "礼包", "评价", "圈子", "攻略"};
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], adapter.getTab(i).getTitle());

        page(pager, 0, "厂商: 北辰工作室");
        page(pager, 1, "新手礼包");
        // a visitor has no score yet: the header asks for one, then the comments follow
        List<String> ratings = RunningApp.texts(page(pager, 2, "快来评分吧"));
        assertTrue(ratings.toString(), ratings.contains("8.6"));
        page(pager, 3, "星际远征新手十问");
        // guides are the posts of the 攻略 type: the screenshot post (晒图) is not among them
        List<String> guides = RunningApp.texts(page(pager, 4, "热门攻略"));
        assertTrue(guides.toString(), guides.contains("星际远征新手十问"));
        assertFalse(guides.toString(), guides.contains("第三星区风景"));
    }

    @Test
    public void followingAGameNeedsLoginAndCounts() {
        GameDetailActivity.launch(home, 101, 0);
        GameDetailActivity detail = open(GameDetailActivity.class);
        tabs(detail);

        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);

        TextView count = detail.findViewById(R.id.detail_like_game_count);
        waitFor("the reload after login", () -> "关注量:121".equals(count.getText().toString()));
        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        waitFor("the follow", () -> "关注量:122".equals(count.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GameService.getInstance().getGameDetail(101).blockingFirst().getGame().getIsFollow());

        RunningApp.click(detail.findViewById(R.id.detail_like_game));
        waitFor("the unfollow", () -> "关注量:121".equals(count.getText().toString()));
        assertEquals(0, GameService.getInstance().getGameDetail(101).blockingFirst().getGame().getIsFollow());
    }

    @Test
    public void aGiftCodeNeedsLoginAndABoundPhone() {
        GameDetailActivity.launch(home, 101, 1, 0);
        GameDetailActivity detail = open(GameDetailActivity.class);
        ViewPager pager = tabs(detail);
        assertEquals(1, pager.getCurrentItem());

        RunningApp.click(page(pager, 1, "领取").findViewById(R.id.tv_gift_opt));
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);

        // an account without a bound phone is sent to bind one, and gets no code
        UserManager.getInstance().setHasBoundPhone(false);
        RunningApp.pause(600);
        RunningApp.click(page(pager, 1, "领取").findViewById(R.id.tv_gift_opt));
        assertEquals(2, started(PopWinActivity.class).getIntExtra("arg_popwin_type", 0));

        UserManager.getInstance().setHasBoundPhone(true);
        RunningApp.pause(600);
        RunningApp.click(page(pager, 1, "领取").findViewById(R.id.tv_gift_opt));
        View gift = page(pager, 1, "已领取");
        assertNull(shadowOf(RunningApp.app()).getNextStartedActivity());
        DialogFragment dialog = (DialogFragment)
                ((GameDetailFragmentAdapter) pager.getAdapter()).getTab(1).getFragment().getChildFragmentManager().findFragmentByTag("giftAchieved");
        List<String> shown = RunningApp.texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), String.join("|", shown).contains("YYS701-1001"));
        assertFalse(gift.findViewById(R.id.tv_gift_opt).isEnabled());
    }
}
