/*
 * Assigns the holder's webView from the webview id in the given item view, failing with the field
 * name if it is missing or not a WebView. unbind only clears the holder reference.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PostDetailHV_ViewBinding implements Unbinder {
    private PostDetailHV target;

    public PostDetailHV_ViewBinding(PostDetailHV target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
