/*
 * Handler that receives a data string and a StringCallback for its reply.
 */
package com.calsalor.yiyoushuo.component.webview;

public interface JsBridgeHandler {
    void handler(String data, StringCallback callback);
}
