/*
 * Shows a post body in a WebView: bind reads the item's data as a string, installs a
 * WebViewClient, then loads that string as a URL. Under the request-based override, links
 * containing either user-info scheme open that user's home page and are not loaded. Other links
 * load normally. The string-based override reports every URL as handled.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.util.StringUtil;

public class PostDetailHV implements ViewHolderFactory<ItemDataWrapper> {

    @BindView(R.id.webview)
    WebView webView;

    int layoutRes;

    Fragment fragment;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public void initViews(View itemView, int viewType) {

        ButterKnife.bind(this, itemView);
    }

    @JavascriptInterface
    @Override
    public void bindViewData(int itemViewType, ItemDataWrapper viewData, int pos) {
        // The item data must be a String; any other type throws ClassCastException.
        String htmlContent = (String) viewData.getItemData();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String linkUrl = String.valueOf(request.getUrl());
                if (linkUrl.contains("yys://goto.userInfo?userId")||
                        linkUrl.contains("yiyoushuo://goto.userInfo?userId")) {
                    String userId = linkUrl.substring(linkUrl.lastIndexOf("=")+1);
                    UserHomeActivity.launch(fragment.getContext(), StringUtil.parseLong(userId, 0L));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // The client is set before loading, so the first navigation already goes through it.
        webView.loadUrl(htmlContent);
    }
}
