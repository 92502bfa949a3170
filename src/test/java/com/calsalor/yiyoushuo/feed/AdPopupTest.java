package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.storage.FlagStore;

@RunWith(AppTestRunner.class)
public class AdPopupTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
        // This is set after reset so the test's ad answer stands; id 901 is checked against the
        // stored flag below.
        StandIn.putStatic("adWindow", Map.of("id", 901, "image", "http://raw.gamesite.example/img/ad901.png",
                "url", "yiyoushuo://goto.gameInfo?gameId=101"));
    }

    @After
    public void tearDown() {
        RunningApp.close();
        ApiStandIn.reset();   // the changed answers must not reach later tests
    }

    /** The home tab pops the server's ad window (PopWinActivity type 3) once, its close button closes it, and it does not pop again that day. */
    @Test
    public void adPopsOnceADay() {
        RunningApp.home();
        PopWinActivity popup = RunningApp.open(PopWinActivity.class);
        assertEquals(3, popup.getIntent().getIntExtra("arg_popwin_type", 0));
        assertNotNull("the ad image shows", ((ImageView) popup.findViewById(R.id.iv_dialog_ad)).getDrawable());
        // The shown ad's id is recorded under ad_window_last, and that record is what stops a
        // second popup that day.
        assertEquals(901, FlagStore.getLong("ad_window_last"));
        RunningApp.screenshot(popup, "ad_popup");
        RunningApp.click(popup.findViewById(R.id.btn_close_dialog_ad));
        assertTrue("the close button closes the ad", popup.isFinishing());
        // Only the app is closed; FlagStore keeps the record for the next start.
        RunningApp.close();

        // the next start on the same day shows no ad
        RunningApp.home();
        // Forty idle rounds give the home screen time to start a popup, so an empty queue means it
        // was held back.
        for (int i = 0; i < 40; i++) RunningApp.idle();
        assertNull(shadowOf(RunningApp.app()).getNextStartedActivity());
    }
}
