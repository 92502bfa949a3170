/*
 * Rewards post 301 three times from its detail page, logged in with the second set of credentials.
 * Each time it goes through reward, which calls the page web view's native method rewardPost with
 * a coin count, picks the ten-coin option, confirms, and returns the dialog's panel once an answer
 * shows. With 20 coins the reward succeeds with 10 left, with 10 it succeeds with the balance
 * hidden, and with 0 the success panel is gone and a tip shows. The coin argument is what the
 * dialog is told the user holds, so the three calls must keep this order.
 */
package com.calsalor.yiyoushuo.tribe;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.callNative;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RewardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class RewardTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** Momo (20 coins) rewards post 301 from its page: 10 coins twice move to the author, a third 10 is refused. */
    @Test
    public void rewardsAPostWithCoinsUntilTooFew() throws Exception {
        Activity home = home();
        logIn("13800000003", "momo2026");
        // The post is opened through RouterManager's tribeUgc route, and open then returns the
        // PostDetailActivity that link started.
        RouterManager.openLink(home, "yys://goto.tribeUgc?id=301");
        PostDetailActivity post = open(PostDetailActivity.class);
        // 20 coins held and 10 given, so the success text reports 20 - 10 = 10 remaining.
        View first = reward(post, 20);
        assertEquals(View.VISIBLE, first.findViewById(R.id.reward_success).getVisibility());
        assertEquals("您剩余10说币", ((TextView) first.findViewById(R.id.tv_success_amount)).getText().toString());

        // nothing left: the success panel shows without a balance
        View second = reward(post, 10);
        assertEquals(View.VISIBLE, second.findViewById(R.id.reward_success).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_success_amount).getVisibility());

        // With 0 coins held the ten-coin reward is refused: the success panel is GONE and the tip
        // holds the refusal text.
        View third = reward(post, 0);
        assertEquals(View.GONE, third.findViewById(R.id.reward_success).getVisibility());
        assertEquals("糖果不足", ((TextView) third.findViewById(R.id.tv_request_tip)).getText().toString());
    }

    /** The page's reward button: the reward dialog opens with the user's coins; 10 are given. Returns the dialog's panel once the answer shows. */
    private static View reward(PostDetailActivity post, int coins) throws Exception {
        // The coin count is concatenated into the JSON; for example, coins 10 gives
        // {"postId":301,"coinCount":10} passed to rewardPost on the web view.
        callNative(post.findViewById(R.id.webview), "rewardPost", "{\"postId\":301,\"coinCount\":" + coins + "}");
        // The dialog is found by the tag "RewardFragment" in the child fragment manager of the
        // activity's first fragment; if it is hosted anywhere else, the lookup returns null and
        // the next line fails.
        RewardFragment dialog = (RewardFragment) post.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("RewardFragment");
        View panel = dialog.getView();
        click(panel.findViewById(R.id.rb_request_ten));
        // Checks that the click actually checked the ten-coin button in its radio group before
        // confirming.
        assertEquals(R.id.rb_request_ten, ((RadioGroup) panel.findViewById(R.id.rg_request_container)).getCheckedRadioButtonId());
        click(panel.findViewById(R.id.iv_request_confirm));
        View success = panel.findViewById(R.id.reward_success);
        View tip = panel.findViewById(R.id.tv_request_tip);
        // Success and refusal show different views, so waiting for either one covers both outcomes
        // the caller checks.
        waitFor("the reward's answer", () -> success.isShown() || tip.isShown());
        screenshot(panel, "reward_" + coins);
        // Dismissed before returning, so each call opens its own dialog; the caller still reads
        // the returned panel's views after dismissal.
        dialog.dismiss();
        return panel;
    }
}
