package com.calsalor.yiyoushuo.web;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.data.local.SpCache;
import com.calsalor.yiyoushuo.util.WebViewCache;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** The app fetches the offline H5 pack at start (WebViewResUpdater), stores it, and WebViewCache serves a page's requests from it. */
@RunWith(AppTestRunner.class)
public class H5ResourcesTest {

    private static WebResourceRequest request(String method, String url) {
        // A request with just a method and a URL, the two things the checks below vary.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public String getMethod() {
                return method;
            }
        };
    }

    @Test
    public void packFetchedAtStartServesThePagesFiles() throws Exception {
        // the cache is a process-wide singleton over the app's cache folder; a new process has none yet
        ReflectionHelpers.setStaticField(WebViewCache.class, "instance", null);
        // The pack is unpacked under the cache folder by host and path; one of its files shows it
        // has arrived.
        File stored = new File(app().getCacheDir(), "download_webview_zip/wv.gamesite.example/h5/app.js");
        waitFor("the offline pack", stored::exists);
        // Also wait until the version is stored in the preferences, so the checks do not start
        // before the update has recorded it.
        waitFor("the pack's version", () -> new SpCache(app()).get("RES_VERSION_KEY", String.class) != null);

        // The request's host and path lead to the stored file above.
        WebResourceResponse js = WebViewCache.getInstance(app()).interceptRequest(null, request("GET", "http://wv.gamesite.example/h5/app.js"));
        assertEquals("application/javascript", js.getMimeType());
        assertEquals("var h5 = 'offline';", new String(js.getData().readAllBytes(), StandardCharsets.UTF_8));
        // only GET requests are served, and nothing outside the pack's folder
        assertNull(WebViewCache.getInstance(app()).interceptRequest(null, request("POST", "http://wv.gamesite.example/h5/app.js")));
        // The dots would climb out of the pack's folder into the app's shared_prefs, so nothing
        // may be served.
        assertNull(WebViewCache.getInstance(app()).interceptRequest(null, request("GET", "http://wv.gamesite.example/../../shared_prefs/x.js")));
    }
}
