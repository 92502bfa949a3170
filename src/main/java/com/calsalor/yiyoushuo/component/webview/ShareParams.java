/*
 * Plain holder of five share fields, each null until set.
 */
package com.calsalor.yiyoushuo.component.webview;

public class ShareParams {
    String url = null;
    String title = null;
    String description = null;
    String imageUrl = null;
    String platform = null;
}
