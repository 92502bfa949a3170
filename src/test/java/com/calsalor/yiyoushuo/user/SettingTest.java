/*
 * Checks the settings screen that opens from the Mine tab. Each switch tap must be written to the
 * cf_app_setting preferences and must show again on a newly opened screen. Clearing the cache must
 * report success, and logging out must end the session both in the app and on the server.
 * sessionCode queries ApiStandIn directly, which is how the test sees the server-side logout.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Checkable;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.SettingActivity;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The settings screen (SettingActivity, SettingFragment): switches kept, clear cache, logout. */
@RunWith(AppTestRunner.class)
public class SettingTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    /** The answer code of the API stand-in to a request with this token. */
    private static int sessionCode(String token) {
        // Uses a new OkHttpClient rather than the app's client, so the answer is read as sent.
        // Try-with-resources closes the response and its body.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(ApiUrls.getBaseUrl() + "myMessage?token=" + token).build()).execute()) {
            // Only the JSON code field is read. The test expects 0 while the session is live and
            // 40001 after logout has ended it.
            return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getIntValue("code");
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked, so callers do not have to declare it.
            throw new IllegalStateException(e);
        }
    }

    /** The user opens the Mine tab and taps its settings row. */
    private SettingActivity openSettings() {
        UserSteps.mineTab(home);
        UserSteps.tap(home.findViewById(R.id.ll_setting));
        return RunningApp.open(SettingActivity.class);
    }

    @Test
    public void switchesAreKept() throws Exception {
        SettingActivity settings = openSettings();
        RunningApp.shows(settings, AppEnv.appVersion);
        RunningApp.screenshot(settings, "settings");
        // Each read passes a default that is the opposite of the expected value, so a key that was
        // never written also fails.
        SharedPreferences prefs = home.getSharedPreferences("cf_app_setting", Context.MODE_PRIVATE);
        UserSteps.tap(settings.findViewById(R.id.sb_auto_play));
        assertFalse(prefs.getBoolean("auto_play_video_on_wifi", true));
        UserSteps.tap(settings.findViewById(R.id.sb_auto_delete));
        assertFalse(prefs.getBoolean("auto_delete_pkg_on_complete", true));
        UserSteps.tap(settings.findViewById(R.id.sb_net_mode));
        // This switch starts off, so one tap turns it on, unlike the other three, which start on.
        assertTrue(prefs.getBoolean("play_video_on_m_network", false));
        UserSteps.tap(settings.findViewById(R.id.sb_msg_sound));
        assertFalse(prefs.getBoolean("msg_sound_switch", true));

        // back on the Mine tab, a new settings screen shows what was kept
        settings.onBackPressed();
        // Going back returns to the home screen, and a new SettingActivity is opened from the Mine
        // tab. It must show the saved switch states rather than the defaults.
        SettingActivity again = openSettings();
        RunningApp.shows(again, AppEnv.appVersion);
        assertFalse(((Checkable) again.findViewById(R.id.sb_auto_play)).isChecked());
        assertFalse(((Checkable) again.findViewById(R.id.sb_auto_delete)).isChecked());
        assertFalse(((Checkable) again.findViewById(R.id.sb_net_mode)).isChecked());
    }

    @Test
    public void clearCacheAndLogout() throws Exception {
        RunningApp.logIn();
        String token = UserManager.getInstance().getToken();
        // Right after login the token must hold a live session, code 0. The later 40001 then shows
        // that the logout changed it.
        assertEquals(0, sessionCode(token));
        // an image in the disk cache
        java.nio.file.Files.write(new java.io.File(com.bumptech.glide.Glide.getPhotoCacheDir(home), "image.0").toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        RunningApp.screenshot(settings, "settings_logged_in");

        UserSteps.tap(settings.findViewById(R.id.ll_clear_cache));
        RunningApp.clickDialogButton("确定");
        // The success text appears only after the dialog closes, so the test polls for it in the
        // screen's text.
        RunningApp.waitFor("the cleared cache", () -> RunningApp.text(settings).contains(settings.getString(R.string.cache_cleared)));

        UserSteps.tap(settings.findViewById(R.id.tv_logout));
        RunningApp.clickDialogButton("确定");
        // The local logout is checked immediately, while the server side is polled below until it
        // answers 40001.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        // the server has ended the session too
        RunningApp.waitFor("the server's logout", () -> sessionCode(token) == 40001);
    }
}
