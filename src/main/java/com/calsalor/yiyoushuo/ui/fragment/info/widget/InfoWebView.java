/*
 * Configures a WebView for in-app article pages with wide-viewport layout and JavaScript enabled.
 * Taps on page images call into Java through a bridge named "Android", which opens ImageBrowser
 * over the list passed to setImages. Links go to RouterManager first and load here only when it
 * declines them, and downloads are handed to another app.
 */
package com.calsalor.yiyoushuo.ui.fragment.info.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.utils.ImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class InfoWebView extends WebView {

    /**
     * Set by setImages and read only by the bridge; the tapped URL's position in this list picks
     * the browser's starting image.
     */
    private List<String> imageUrls;

    public InfoWebView(Context context) {
        this(context, null);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView(context, attrs);
    }

    private void setupWebView(final Context context, AttributeSet attrs) {
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new WebImageBridge(), "Android");
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Downloads are not handled by the view; the URL goes to whatever app handles
                // ACTION_VIEW for it.
                getContext().startActivity(intent);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    if (!RouterManager.openSchemeLink(context, url)) {
                        view.loadUrl(url);
                    }
                }
                // Always true, so the WebView never navigates by itself: either the router
                // consumed the link or loadUrl above loaded it here.
                return true;
            }
        });
    }


    public void setImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public class WebImageBridge {

        @JavascriptInterface
        public void onWebImageClick(String imgUrl) {
            // A URL not found in the list gives index -1.
            ImageBrowser.show(getContext(), new ArrayList<>(imageUrls), imageUrls.indexOf(imgUrl));
        }
    }
}
