package com.calsalor.yiyoushuo.web;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.RunningApp;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

/**
 * The browser engine's side of a page in the app's web view, which Robolectric's WebView does not run: it
 * fetches the page from the API stand-in and reports its title and the end of the load, and answers the
 * native side's bridge calls (window.WebViewJavascriptBridge) with the handlers this page registered.
 */
final class Page {

    private static final Pattern HAS = Pattern.compile("_hasHandler\\(\"([^\"]+)\",\"([^\"]+)\"\\)");
    private static final Pattern HANDLE = Pattern.compile("_handle\\(\"([^\"]+)\",(.*),\"([^\"]+)\"\\)\\}else\\{");
    private static final Pattern RESPONSE = Pattern.compile("_response\\(\"([^\"]+)\",(.*)\\)$");

    final android.webkit.WebView engine;
    final ShadowWebView shadow;
    /** The page's own bridge handlers: name to the response they give. */
    final Map<String, String> handlers = new HashMap<>();
    /** Answers of native handlers to this page's calls, by call id. */
    final Map<String, String> answers = new HashMap<>();
    private String seen;
    private int calls;

    Page(WebView view) {
        engine = (android.webkit.WebView) view.getChildAt(0);
        shadow = shadowOf(engine);
    }

    /** Loads the URL the app gave the web view: title, then page finished (where the app installs its bridge). */
    void load() throws Exception {
        String url = shadow.getLastLoadedUrl();
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (title.find()) shadow.getWebChromeClient().onReceivedTitle(engine, title.group(1));
        shadow.getWebViewClient().onPageFinished(engine, url);
        seen = shadow.getLastLoadedUrl();
    }

    /** The page calls a native handler; returns the call id whose answer arrives in answers. */
    String call(String name, String data) throws Exception {
        String id = "js_" + (++calls);
        bridge("callNative", name, data, id);
        return id;
    }

    /** Runs the app (the main looper) and this page's script until the condition holds. */
    void runUntil(String what, BooleanSupplier condition) {
        RunningApp.waitFor(what, () -> {
            script();
            return condition.getAsBoolean();
        });
    }

    /** Runs the script the app last handed to the page, if new; the engine percent-decodes a javascript: URL first. */
    private void script() {
        String js = shadow.getLastLoadedUrl();
        if (js == null || js.equals(seen) || !js.startsWith("javascript:")) return;
        seen = js;
        try {
            js = URLDecoder.decode(js.replace("+", "%2B"), StandardCharsets.UTF_8);
            Matcher m;
            if ((m = HAS.matcher(js)).find()) {
                bridge("onResponse", m.group(2), handlers.containsKey(m.group(1)) ? "true" : "false");
            } else if ((m = HANDLE.matcher(js)).find()) {
                bridge("onResponse", m.group(3), handlers.get(m.group(1)));
            } else if ((m = RESPONSE.matcher(js)).find()) {
                answers.put(m.group(1), (String) JSON.parse(m.group(2)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the app's JS interface as the page's bridge script does. */
    private void bridge(String method, String... args) throws Exception {
        Object target = shadow.getJavascriptInterface("YYSBridge");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(target, (Object[]) args);
    }
}
