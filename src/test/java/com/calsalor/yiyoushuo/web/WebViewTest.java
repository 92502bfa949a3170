/*
 * Opens a coin-shop link through RouterManager from a started app and builds WebViewActivity from
 * the intent it started. It wraps the activity's web view in a Page, which plays the browser
 * engine. The test checks the page's title in the toolbar, then shares the page to WeChat through
 * the JS bridge, and finally closes the page with the back button.
 */
package com.calsalor.yiyoushuo.web;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The in-app browser (WebViewActivity) shows a page of the API stand-in, its title, and shares what the page gives. */
@RunWith(AppTestRunner.class)
public class WebViewTest {

    @Test
    public void pageShowsItsTitleAndSharesThePagesShareInfo() throws Exception {
        String url = "http://wv.gamesite.example/coinshop.html?urlcmd=share:1";
        RouterManager.openLink(RunningApp.startApp(), url);
        // RunningApp.started gives the intent the app asked to start for WebViewActivity, so the
        // activity is built from that intent.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, RunningApp.started(WebViewActivity.class)).setup().get();
        // Page drives the engine view inside the BridgeWebView: it fetches pages and answers
        // bridge calls for it.
        Page page = new Page((BridgeWebView) web.findViewById(R.id.wv_webview));
        assertEquals(url, page.shadow.getLastLoadedUrl());
        // load reports the title and then the page finish, where the app installs its bridge, so
        // it must run before any bridge handler is asked.
        page.load();
        TextSwitcher title = web.findViewById(R.id.ts_toolbar_title);
        // the title bar's switcher shows the page's title (it fades it in)
        RunningApp.pause(500);
        assertEquals("糖果商城", ((TextView) title.getCurrentView()).getText().toString());
        assertTrue(title.getCurrentView().isShown());
        RunningApp.screenshot(web, "web_page");

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registers com.tencent.mm with the shadow package manager; the send intent is later
        // expected to target this package.
        shadowOf(app().getPackageManager()).installPackage(weixin);
        // The page's own bridge handler: its JSON is what the app receives on asking
        // getPageShareInfo, and its title and url are checked in the intent below.
        page.handlers.put("getPageShareInfo", "{\"title\":\"糖果商城上新\",\"desc\":\"好礼\",\"url\":\"http://wv.gamesite.example/coinshop.html?from=share\"}");
        assertTrue(web.findViewById(R.id.iv_toolbar_right).isShown());
        RunningApp.click(web.findViewById(R.id.iv_toolbar_right));
        // Each round runs the script the app last handed the page, so the app's hasHandler and
        // handle calls get answered before the share board can appear.
        page.runUntil("the share board", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by its label, so the test does not depend on the order of the board's
        // entries.
        shadowOf(board).clickOnItem(indexOf(shadowOf(board).getItems(), "微信"));
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("糖果商城上新", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://wv.gamesite.example/coinshop.html?from=share"));

        // the title bar's back button closes the page
        RunningApp.click(web.findViewById(R.id.iv_toolbar_left));
        assertTrue(web.isFinishing());
    }

    static int indexOf(CharSequence[] items, String label) {
        // contentEquals compares a String with each CharSequence item by content; an absent label
        // fails with an AssertionError naming it.
        for (int i = 0; i < items.length; i++) if (label.contentEquals(items[i])) return i;
        throw new AssertionError("no item " + label);
    }
}
