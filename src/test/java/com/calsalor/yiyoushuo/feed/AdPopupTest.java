package com.calsalor.yiyoushuo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.storage.FlagStore;

@RunWith(AppTestRunner.class)
public class AdPopupTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
        StandIn.putStatic("adWindow", Map.of("id", 901, "image", "http://raw.gamesite.example/img/ad901.png",
                "url", "yiyoushuo://goto.gameInfo?gameId=101"));
    }

    @After
    public void tearDown() {
        AppStart.close();
        ApiStandIn.reset();   // the changed answers must not reach later tests
    }

    /** The home tab pops the server's ad window (PopWinActivity type 3) once, and not again that day. */
    @Test
    public void adPopsOnceADay() {
        AppStart.home();
        Activity[] popup = {null};
        AppStart.waitFor("the ad popup", () -> (popup[0] = AppStart.startNext()) != null);
        assertTrue(popup[0] instanceof PopWinActivity);
        assertEquals(3, popup[0].getIntent().getIntExtra("arg_popwin_type", 0));
        assertNotNull("the ad image shows", ((ImageView) popup[0].findViewById(R.id.iv_dialog_ad)).getDrawable());
        assertEquals(901, FlagStore.getLong("ad_window_last"));
        AppStart.close();

        // the next start on the same day shows no ad
        AppStart.home();
        for (int i = 0; i < 40; i++) AppStart.idle();
        assertNull(AppStart.startNext());
    }
}
