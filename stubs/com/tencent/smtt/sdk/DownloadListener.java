// Stand-in for the Tencent X5 web view SDK: told when the page starts a download (as android.webkit's).
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
