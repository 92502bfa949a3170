/*
 * Walks three tribe lists as a logged-in user. In MyTribeActivity, a tribe is joined from the
 * recommended tab and must then show in the joined list of a newly built MyTribeActivity.
 * MoreTribeActivity's hot list is scrolled to its last row. The tribe picker that
 * WritePostActivity starts for a result has its chosen row handed back through Robolectric's
 * receiveResult, and that row must then show on the writer's button. Helpers find a fragment by
 * exact class, read its view's text, and find a laid-out RecyclerView row by its text.
 */
package com.calsalor.yiyoushuo.tribe;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.build;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MoreTribeActivity;
import com.calsalor.yiyoushuo.activity.MyTribeActivity;
import com.calsalor.yiyoushuo.activity.SelectTribeActivity;
import com.calsalor.yiyoushuo.activity.WritePostActivity;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.HotTribeFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.JoinedTribeFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RecommendTribeFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.SelectTribeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class TribeListsTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** My tribes (joined, then recommended with a join button), the hot tribes, and the tribe picker of the older writer. */
    @Test
    public void myHotAndPickedTribes() throws Exception {
        Activity home = home();
        logIn();
        MyTribeActivity.start(home);
        MyTribeActivity mine = open(MyTribeActivity.class);
        waitFor("my tribes", () -> shown(mine, JoinedTribeFragment.class).contains("星际远征部落"));
        // Before the join, the recommended tribe must be absent from the joined list, so the check
        // after the join shows a real change.
        assertFalse(shown(mine, JoinedTribeFragment.class).contains("像素农场部落"));
        screenshot(mine, "my_tribes");
        // Tapping the tab titled "推荐圈子" must move the ViewPager to index 1, its second page.
        click(mine.findViewById(R.id.stl_my_tribe), "推荐圈子");
        ViewPager pager = mine.findViewById(R.id.vp_my_tribe);
        assertEquals(1, pager.getCurrentItem());
        waitFor("recommended tribes", () -> shown(mine, RecommendTribeFragment.class).contains("像素农场部落"));
        screenshot(mine, "recommended_tribes");
        // row searches only rows already laid out, so the tribe must be visible in the recommended
        // list.
        View join = row(page(mine, RecommendTribeFragment.class), "像素农场部落").findViewById(R.id.bt_join);
        click(join);
        // The join button's selected state is the signal that the join went through.
        waitFor("the join", join::isSelected);
        // A newly built MyTribeActivity loads the joined list again; the first activity's joined
        // page is not checked for the change.
        MyTribeActivity again = build(MyTribeActivity.class, new Intent(home, MyTribeActivity.class));
        waitFor("the joined tribe in my tribes", () -> shown(again, JoinedTribeFragment.class).contains("像素农场部落"));

        // Started with the title "热门圈子"; its rows are then reached through HotTribeFragment.
        MoreTribeActivity.start(home, "热门圈子");
        MoreTribeActivity hot = open(MoreTribeActivity.class);
        waitFor("hot tribes", () -> text(hot).contains("星际远征部落"));
        screenshot(hot, "hot_tribes");
        RecyclerView rows = ((RecycleViewFragment<?, ?>) page(hot, HotTribeFragment.class)).getRecyclerView();
        // Scrolling to itemCount - 1 brings the last row into view (for example, index 11 of 12
        // items), so a row past the first screen can be waited for.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the last hot tribe", () -> text(hot).contains("综合讨论"));

        WritePostActivity.start(home);
        WritePostActivity writer = open(WritePostActivity.class);
        screenshot(writer, "rich_write_post");
        click(writer.findViewById(R.id.btn_select_tribe));
        // Robolectric records the writer's start-for-result without running it, so the test builds
        // SelectTribeActivity itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(writer).getNextStartedActivityForResult();
        assertEquals(SelectTribeActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectTribeActivity picker = build(SelectTribeActivity.class, request.intent);
        waitFor("the picker's tribes", () -> text(picker).contains("综合讨论"));
        screenshot(picker, "select_tribe");
        click(row(page(picker, SelectTribeFragment.class), "综合讨论"));
        // Tapping a row must finish the picker after it has set its result.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the writer under the original request
        // intent, the way the system would.
        shadowOf(writer).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the picked tribe", () -> ((TextView) writer.findViewById(R.id.btn_select_tribe)).getText().toString().equals("综合讨论"));
    }

    /** The pager page held by a fragment of this class. */
    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Compares the exact class, so subclasses do not match, and returns the first match in the
        // fragment manager's order.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return f;
        }
        // Fails with the class's simple name instead of returning null when no such fragment is
        // attached.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static String shown(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Text of the fragment's whole view, through text(), so it covers every row currently laid
        // out.
        return text(page(activity, cls).getView());
    }

    /** The list row that shows this text. */
    private static View row(Fragment list, String label) {
        // Only RecyclerView children are searched, so a row scrolled off screen is not found; the
        // first child whose text contains the label is returned.
        RecyclerView rows = ((RecycleViewFragment<?, ?>) list).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(label)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row shows " + label);
    }
}
