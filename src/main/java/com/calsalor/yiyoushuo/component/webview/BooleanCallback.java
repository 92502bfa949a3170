/*
 * Single-method callback that hands a boolean result to its caller.
 */
package com.calsalor.yiyoushuo.component.webview;

public interface BooleanCallback {
    public void onResult(boolean value);

}
