/*
 * WebView for article pages. It lays pages out at their viewport width, zoomed out to fit, with
 * JavaScript enabled. Downloads are handed to the system as a view intent. Every navigation is
 * intercepted: RouterManager gets the first chance to open the link, and otherwise the URL loads
 * in this same view.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsalor.yiyoushuo.activity.router.RouterManager;

/**
 * 资讯详情
 */

public class InfoWebView extends WebView {
    private boolean isLoaded;

    public InfoWebView(Context context) {
        this(context, null);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context, attrs);
    }

    private void initSettings(final Context context, AttributeSet attrs) {
        // Wide viewport together with overview mode lays a page out at its own width and then
        // zooms out to the screen width.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not fetched here; the URL goes to an ACTION_VIEW intent started
                // from the view's context.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning true with no load means a null URL opens nothing.
                if (s == null) return true;

                // Returning true tells the WebView not to load the URL itself, so when the router
                // declines the link, loadUrl must be called here.
                if (!RouterManager.openSchemeLink(context, s)) {
                    view.loadUrl(s);
                }
                return true;
            }
        });
    }

}
