/*
 * Loads a page in the app's WebViewActivity through the router and uses Page to act as the page's
 * script. It calls each native bridge handler and checks its JSON answer and its side effects:
 * toasts, started intents and the share dialog. ask sends one call and waits for the answer with
 * that call's id, so the handlers are exercised one after another in a single test.
 */
package com.calsalor.yiyoushuo.web;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.image.ImageBrowseActivity;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each native handler the app registers on the JS bridge (JsApiRegistry) answers a page's call. */
@RunWith(AppTestRunner.class)
public class JsBridgeTest {

    /** The session is process-wide: the next test's app starts logged out. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    /**
     * Set once the web view exists; ask reads it, so it stays null until eachHandlerAnswersThePage
     * creates it.
     */
    private Page page;

    /**
     * Sends the call, then runs the app and the page script until an answer with this id is
     * stored, and parses that answer.
     */
    private JSONObject ask(String handler, String data) throws Exception {
        String id = page.call(handler, data);
        page.runUntil(handler + "'s answer", () -> page.answers.containsKey(id));
        return JSON.parseObject(page.answers.get(id));
    }

    @Test
    public void eachHandlerAnswersThePage() throws Exception {
        UserManager.getInstance().clearUser();
        // Clearing first makes the first getUserInfo call run logged out. The router turns the
        // link into a WebViewActivity intent, which Robolectric then builds so that its web view
        // exists.
        RouterManager.openLink(RunningApp.startApp(), "http://wv.gamesite.example/aboutApp");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, RunningApp.started(WebViewActivity.class)).setup().get();
        page = new Page((BridgeWebView) web.findViewById(R.id.wv_webview));
        // load delivers the title and onPageFinished, where the bridge is installed, so it must
        // come before any call.
        page.load();

        JSONObject platform = ask("getPlatformInfo", null);
        // device must come back as 1 and version must equal the app's versionName.
        assertEquals(1, platform.getIntValue("device"));
        assertEquals(AppGlobals.versionName, platform.getString("version"));

        // the user: none while logged out, then the signed-in user with the session's token
        assertEquals(0, ask("getUserInfo", "{\"needLogin\":0}").getIntValue("error"));
        RunningApp.logIn();
        JSONObject user = ask("getUserInfo", "{\"needLogin\":0}");
        assertEquals(1001, user.getLongValue("uid"));
        assertEquals(UserManager.getInstance().getToken(), user.getString("token"));
        // an avatar address with escapes reaches the page unchanged
        String avatar = "http://raw.gamesite.example/img/%E5%A4%B4%E5%83%8F.png";
        UserManager.getInstance().getLoginUser().setAvatar(avatar);
        assertEquals(avatar, ask("getUserInfo", "{\"needLogin\":0}").getString("avatar"));

        // WeChat sign-in without the WeChat app: error 1, and the user is told to install it
        assertEquals(1, ask("getThirdPartyOauth", "{\"type\":0}").getIntValue("error"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // showToast answers with an empty object and shows the message text as a toast.
        assertEquals("{}", ask("showToast", "{\"message\":\"领取成功\"}").toJSONString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // With a package of that name installed, callThirdParty starts an intent whose data is the
        // given scheme.
        shadowOf(app().getPackageManager()).installPackage(weixin);
        assertEquals("{}", ask("callThirdParty", "{\"scheme\":\"weixin://dl/business\"}").toJSONString());
        assertEquals("weixin://dl/business", shadowOf(app()).getNextStartedActivity().getDataString());

        // The sharePage answer is not awaited at once, because the share board must be chosen from
        // before the answer comes.
        String share = page.call("sharePage", "{\"title\":\"活动\",\"url\":\"http://wv.gamesite.example/aboutApp?share=1\"}");
        page.runUntil("the share board", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the 微信 item sends an ACTION_SEND whose text ends with the shared URL.
        shadowOf(board).clickOnItem(WebViewTest.indexOf(shadowOf(board).getItems(), "微信"));
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://wv.gamesite.example/aboutApp?share=1"));
        // The answer is only expected after an item on the board has been chosen.
        page.runUntil("sharePage's answer", () -> page.answers.containsKey(share));
        assertEquals("{}", page.answers.get(share));

        // Opening index 1 of two image addresses must start ImageBrowseActivity.
        assertEquals("{}", ask("callNativeImagePicker", "{\"index\":1,\"imgs\":[\"http://raw.gamesite.example/img/a.png\",\"http://raw.gamesite.example/img/b.png\"]}").toJSONString());
        Intent viewer = RunningApp.started(ImageBrowseActivity.class);
        assertEquals(ImageBrowseActivity.class.getName(), viewer.getComponent().getClassName());
    }
}
