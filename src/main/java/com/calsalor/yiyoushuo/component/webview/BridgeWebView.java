/*
 * Connects page JavaScript and native Java through one injected script and one Java object exposed
 * to the page. Each page finish runs BRIDGE_JS through the wrapped web view client. Page-to-native
 * calls arrive on JsInterface.callNative, are looked up in handlers, and are answered by
 * evaluating _response. Native-to-page calls store their callback under a "native_" id in
 * pendingCallbacks and evaluate _handle or _hasHandler; the page answers through
 * JsInterface.onResponse, which removes the callback under that id. Page ids start with "js_" and
 * native ids with "native_", so the page's cbs keys and pendingCallbacks keys never overlap.
 */
package com.calsalor.yiyoushuo.component.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a JS bridge. After each page load it installs window.WebViewJavascriptBridge:
 * the page calls native handlers with callHandler(name, data, callback) and registers its own with
 * registerHandler(name, fn(data, responseCallback)); native code registers handlers with
 * registerHandler and calls the page's with callHandler / hasHandler.
 */
public class BridgeWebView extends WebView {

    /**
     * JsInterface is exposed under this name, and BRIDGE_JS and the fallbacks in callHandler and
     * hasHandler call it by this name, so they must change together.
     */
    private static final String JS_OBJECT = "YYSBridge";
    /**
     * The early return stops a second injection on the same page from resetting hs and cbs. s
     * passes strings through, keeps null and JSON-encodes anything else, so native code only ever
     * receives a String or null. The WebViewJavascriptBridgeReady event fires only after the
     * bridge object is set.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='js_'+(++n);if(cb)cbs[id]=cb;" + JS_OBJECT + ".callNative(name,s(data),id);},"
            + "_hasHandler:function(name,id){" + JS_OBJECT + ".onResponse(id,hs[name]?'true':'false');},"
            + "_handle:function(name,data,id){var h=hs[name];if(!h){" + JS_OBJECT + ".onResponse(id,null);return;}"
            + "h(data,function(r){" + JS_OBJECT + ".onResponse(id,s(r));});},"
            + "_response:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    /**
     * Handlers for page calls, keyed by name and read by the task that callNative posts to the
     * main thread; registering the same name again replaces the earlier handler.
     */
    private final Map<String, JsBridgeHandler> handlers = new HashMap<>();
    /**
     * Holds a StringCallback or a BooleanCallback, which onResponse tells apart by type; it is
     * touched only under this object's lock, in nextCallbackId and in onResponse's posted task.
     */
    private final Map<String, Object> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter behind the "native_" ids; only nextCallbackId changes it, under the lock.
     */
    private int callbackId = 0;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without JavaScript the injected bridge script could not run.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Added before any page loads, so the object exists when BRIDGE_JS first calls it.
        addJavascriptInterface(new JsInterface(), JS_OBJECT);
        // This goes through the override below, so the bridge is injected on every page finish
        // even if no caller ever sets a client.
        setWebViewClient(new WebViewClient());
    }

    public void registerHandler(String name, JsBridgeHandler handler) {
        // A handler registered here can be called from the page by name, through the JavaScript
        // callHandler.
        handlers.put(name, handler);
    }

    /**
     * Calls the page's handler; the callback gets its response, or null if there is none, on the main thread.
     */
    public void callHandler(String name, String data, StringCallback callback) {
        // The callback is stored before the script runs, so an answer cannot arrive for an id that
        // is not registered yet.
        String id = nextCallbackId(callback);
        // Name, data and id are embedded as JSON string literals, so quotes in them cannot end the
        // script early. If the page has no bridge yet, the callback still fires, with null.
        evaluate("if(window.WebViewJavascriptBridge){WebViewJavascriptBridge._handle(" + JSON.toJSONString(name) + ","
                + JSON.toJSONString(data) + "," + JSON.toJSONString(id) + ")}else{" + JS_OBJECT + ".onResponse("
                + JSON.toJSONString(id) + ",null)}");
    }

    /**
     * Asks the page whether it registered a handler of this name.
     */
    public void hasHandler(String name, BooleanCallback callback) {
        String id = nextCallbackId(callback);
        // If the page has no bridge, the answer is 'false', which onResponse turns into false.
        evaluate("if(window.WebViewJavascriptBridge){WebViewJavascriptBridge._hasHandler(" + JSON.toJSONString(name)
                + "," + JSON.toJSONString(id) + ")}else{" + JS_OBJECT + ".onResponse(" + JSON.toJSONString(id) + ",'false')}");
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // The given client is wrapped rather than passed on, so replacing the client never loses
        // the bridge injection; the wrapper forwards these three callbacks to it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A new page starts without window.WebViewJavascriptBridge, so the script runs on
                // every finish; the guard in BRIDGE_JS makes a repeat on the same page do nothing.
                evaluate(BRIDGE_JS);
                client.onPageFinished(view, url);
            }
        });
    }

    /**
     * Synchronized with the removal in onResponse so the counter and the map agree across threads.
     * For example, the first call yields "native_1" and the second "native_2".
     */
    private synchronized String nextCallbackId(Object callback) {
        String id = "native_" + (++callbackId);
        pendingCallbacks.put(id, callback);
        return id;
    }

    private void evaluate(String script) {
        // the engine percent-decodes a javascript: URL, so a literal % must reach it escaped
        loadUrl("javascript:" + script.replace("%", "%25"));
    }

    /**
     * Called by the page's bridge script, on a JS thread; the work is handed to the main thread.
     */
    private class JsInterface {

        @JavascriptInterface
        public void callNative(final String name, final String data, final String id) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsBridgeHandler handler = handlers.get(name);
                    // Each page call gets one answer path: the page callback, keyed by its js_ id,
                    // fires through _response when the handler calls onResponse, or fires at once
                    // with null when no handler is registered.
                    StringCallback callback = new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            // A null response is encoded as the literal null, so the page callback
                            // receives null rather than a string.
                            evaluate("WebViewJavascriptBridge._response(" + JSON.toJSONString(id) + ","
                                    + JSON.toJSONString(response) + ")");
                        }
                    };
                    if (handler == null) {
                        callback.onResponse(null);
                    } else {
                        // The handler may answer later; until it calls onResponse, the page keeps
                        // the callback in cbs.
                        handler.handler(data, callback);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onResponse(final String id, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Object callback;
                    // Uses the same lock as nextCallbackId. Because remove takes the callback out,
                    // each answer fires it at most once, and an unknown or repeated id finds
                    // nothing and is ignored.
                    synchronized (BridgeWebView.this) {
                        callback = pendingCallbacks.remove(id);
                    }
                    // hasHandler answers arrive as the strings 'true' or 'false'; anything but
                    // "true", including null, becomes false.
                    if (callback instanceof StringCallback) {
                        ((StringCallback) callback).onResponse(data);
                    } else if (callback instanceof BooleanCallback) {
                        ((BooleanCallback) callback).onResult("true".equals(data));
                    }
                }
            });
        }
    }

    /**
     * Base chrome client of the bridge pages; keeps the web view it serves.
     */
    public static class BridgeWebChromeClient extends WebChromeClient {
        /**
         * Subclasses reach the bridge view through this field.
         */
        protected final BridgeWebView webView;

        public BridgeWebChromeClient(BridgeWebView webView) {
            this.webView = webView;
        }
    }
}
