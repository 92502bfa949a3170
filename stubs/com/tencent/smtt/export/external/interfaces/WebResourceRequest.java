// Stand-in for the Tencent X5 web view SDK: a request the page makes (URL and method).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    String getMethod();
}
