// Stand-in for the Tencent X5 web view SDK: a value handed back to the page (as android.webkit's).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
