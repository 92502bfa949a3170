/*
 * Covers the 礼包 tab of game 101's detail. openGifts opens the detail from the home library, taps
 * the tab and draws until the pager has slid there; giftTab and giftPage resolve the current tab's
 * fragment and view again on each call. One test logs in through the popup, claims a code, reads
 * and copies it in the giftAchieved dialog, and reopens the game to see the claim kept. The other
 * signs in with the weixin button, is routed to phone binding (popup type 2), binds with the code
 * ApiStandIn recorded, and then claims.
 */
package com.calsalor.yiyoushuo.detail;

import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailFragmentAdapter;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A game's gifts (business.detail.gift): the 礼包 tab of the game detail, claiming a code and its dialog. */
@RunWith(AppTestRunner.class)
public class GiftTest {

    private HomePageActivity home;
    private GameDetailActivity detail;

    /** The game 星际远征 (101) from the home screen's game library, at its 礼包 tab. */
    @Before
    public void setUp() {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        // setUp leaves detail at the gift tab. openGifts is also called again in the middle of a
        // test, where it replaces detail with a new activity.
        openGifts();
    }

    /** Taps the game in the game library and its detail's 礼包 tab. */
    private void openGifts() {
        detail = RunningApp.openGame(home, "星际远征");
        RunningApp.shows(detail, "礼包");
        RunningApp.click(detail.getWindow().getDecorView(), "礼包");
        // Waits until the current tab's page lists the 新手礼包 gift.
        waitFor("the gift tab", () -> RunningApp.texts(giftPage()).contains("新手礼包"));
        slide();
    }

    /** Draws the detail until its pager has slid to the tab tapped (a pager slides as it draws). */
    private void slide() {
        ViewPager pager = detail.findViewById(R.id.game_detail_viewpager);
        View root = detail.getWindow().getDecorView();
        // The loop is capped at 50 draws, so a pager that never settles ends it instead of
        // hanging. It stops once scrollX equals currentItem × width; for example, item 2 on a
        // 1080-px pager settles at 2160.
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            // Robolectric draws no frames of its own, and the pager advances its slide while
            // drawing. Each pass therefore draws the decor view into a throwaway bitmap and then
            // idles.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            RunningApp.idle();
        }
    }

    private Fragment giftTab() {
        ViewPager pager = detail.findViewById(R.id.game_detail_viewpager);
        // The fragment is looked up fresh on every call, because openGifts swaps detail for a new
        // activity with new fragments.
        return ((GameDetailFragmentAdapter) pager.getAdapter()).getTab(pager.getCurrentItem()).getFragment();
    }

    private View giftPage() {
        Fragment tab = giftTab();
        return tab == null ? null : tab.getView();
    }

    @Test
    public void aUserClaimsAGiftAndSeesItsCode() {
        RunningApp.screenshot(detail, "gift_list");
        String row = RunningApp.text(giftPage());
        assertTrue(row, row.contains("金币x1000，加速卡x3"));
        // 50% is the share left before this claim; after the single claim, the reopened tab shows
        // 49%.
        assertTrue(row, row.contains("剩余50%"));

        RunningApp.click(giftPage(), "领取");
        PopWinActivity popup = open(PopWinActivity.class);
        assertEquals(1, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        RunningApp.logIn(popup);
        // The pause gives the detail time to reload for the logged-in user before the second tap.
        RunningApp.pause(600);

        RunningApp.click(giftPage(), "领取");
        // The code dialog is a DialogFragment tagged giftAchieved in the gift tab's child fragment
        // manager, not the activity's.
        waitFor("the code's dialog", () -> giftTab().getChildFragmentManager().findFragmentByTag("giftAchieved") != null);
        Dialog dialog = ((DialogFragment) giftTab().getChildFragmentManager().findFragmentByTag("giftAchieved")).getDialog();
        View card = dialog.getWindow().getDecorView();
        RunningApp.screenshot(card, "gift_code_dialog");
        assertTrue(RunningApp.text(card), RunningApp.text(card).contains("兑换码: YYS701-1001"));
        RunningApp.click(card, "复制");
        assertEquals("兑换码复制成功", RunningApp.toast());
        RunningApp.click(card, "关闭");
        // Tapping 关闭 dismisses the dialog.
        assertFalse(dialog.isShowing());

        RunningApp.screenshot(detail, "gift_claimed");
        row = RunningApp.text(giftPage());
        assertTrue(row, row.contains("已领取"));
        assertTrue(row, row.contains("YYS701-1001"));

        // back on the game later: the code is kept with the account and one code fewer is left
        RunningApp.click(detail.findViewById(R.id.iv_back));
        RunningApp.idle();
        assertTrue(detail.isFinishing());
        openGifts();
        row = RunningApp.text(giftPage());
        assertTrue(row, row.contains("已领取") && row.contains("YYS701-1001") && row.contains("剩余49%"));
        // The claimed row's button is disabled, so the code can't be claimed twice.
        assertFalse(RunningApp.findText(detail, "已领取").isEnabled());
    }

    /** A user signed in without a phone is asked to bind one when claiming (PopWinActivity type 2), then gets the code. */
    @Test
    public void aUserWithoutAPhoneBindsOneBeforeTheCode() {
        // Registers the com.tencent.mm package as installed on the shadow package manager before
        // iv_weixin_login is tapped.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RunningApp.app().getPackageManager()).installPackage(weixin);
        RunningApp.click(giftPage(), "领取");
        PopWinActivity login = open(PopWinActivity.class);
        RunningApp.click(login.findViewById(R.id.iv_weixin_login));
        waitFor("the WeChat sign-in", () -> UserManager.getInstance().isLoggedIn());
        // This sign-in leaves no phone bound, which is what sends the next claim to binding.
        assertFalse(UserManager.getInstance().hasBoundPhone());
        RunningApp.pause(600);

        RunningApp.click(giftPage(), "领取");
        PopWinActivity bind = open(PopWinActivity.class);
        assertEquals(2, bind.getIntent().getIntExtra("arg_popwin_type", 0));
        // No code dialog has been opened before binding.
        assertTrue(giftTab().getChildFragmentManager().findFragmentByTag("giftAchieved") == null);
        type(bind.findViewById(R.id.bind_phone_number), "13900000007");
        RunningApp.click(bind.findViewById(R.id.bind_get_code));
        // Waits until ApiStandIn has recorded a code for the number, then types that code back.
        waitFor("the code", () -> ApiStandIn.lastCode("13900000007") != null);
        type(bind.findViewById(R.id.bind_verify_code), ApiStandIn.lastCode("13900000007"));
        RunningApp.screenshot(bind, "gift_bind_phone");
        RunningApp.click(bind.findViewById(R.id.bind_phone_btn));
        waitFor("the binding", () -> UserManager.getInstance().hasBoundPhone());
        assertTrue(bind.isFinishing());

        RunningApp.pause(600);
        RunningApp.click(giftPage(), "领取");
        waitFor("the code's dialog", () -> giftTab().getChildFragmentManager().findFragmentByTag("giftAchieved") != null);
        View card = ((DialogFragment) giftTab().getChildFragmentManager().findFragmentByTag("giftAchieved")).getDialog().getWindow().getDecorView();
        // The code ends in the signed-in user's id, so it is built from getUserId() rather than a
        // fixed number.
        assertTrue(RunningApp.text(card), RunningApp.text(card).contains("兑换码: YYS701-" + UserManager.getInstance().getUserId()));
    }

    /** Taps an input and types the text into it. */
    private static void type(View input, String text) {
        // The input is clicked first, as a person would focus it, and then its text is set.
        RunningApp.click(input);
        ((EditText) input).setText(text);
    }
}
