package com.calsalor.yiyoushuo.component.webview;

/**
 * Replies here are JSON text, or "{}" when there is nothing to return.
 */
public interface StringCallback {
    /**
     * Delivers the handler's response back to the page.
     */
    public void onResponse(String string);

}
