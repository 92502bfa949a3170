/*
 * Shows a web page with a JS bridge inside a screen with its own toolbar. The page URL and an
 * optional title come from the launch intent or from saved state, and a fresh page title replaces
 * the stored one whenever the page reports it. Links tapped in the page are routed by this screen:
 * http(s) addresses load in place, sometimes only after a login check, and other addresses go to
 * the app's scheme router. The share button's visibility follows a share-mode flag parsed from
 * each URL, and it is updated at start, on each routed link and on back navigation. A tap on the
 * share button first asks the page for share data and falls back to the web view's own URL, title
 * and icon.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.webview.BooleanCallback;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;
import com.calsalor.yiyoushuo.component.webview.JsApiRegistry;
import com.calsalor.yiyoushuo.component.webview.StringCallback;
import com.calsalor.yiyoushuo.component.webview.UrlCommand;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebViewActivity extends BaseTitleBarActivity {

    /**
     * Links the file chooser opened in onShowFileChooser to its result in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x1;

    /**
     * Updated with each page title reported by the chrome client and saved in onSaveInstanceState,
     * so a recreated screen shows the last title and not the launch one.
     */
    private String title;
    /**
     * Holds the launch URL only; links routed later do not change it, and it is the last fallback
     * share URL.
     */
    private String url;

    private TextSwitcher titleSwitcher;
    private ProgressBar progressBar;
    private BridgeWebView webView;
    private ImageView leftButton;
    private ImageView rightButton;

    /**
     * Holds the page's pending file-input callback from the moment the chooser opens until
     * onActivityResult answers and clears it.
     */
    private ValueCallback<Uri[]> uploadCallback;

    /**
     * Sets no title extra, so the toolbar title stays empty until the page reports one.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("arg_web_url", url);
        context.startActivity(intent);
    }

    /**
     * Leaves out an empty title, so readArguments reads null for it, just as after start.
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!StringUtil.isEmpty(title)) {
            intent.putExtra("arg_web_title", title);
        }
        intent.putExtra("arg_web_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before initToolbar and loadUrl, because both read title and url.
        readArguments(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // initViews has to come first, because the later steps use its fields. initWebView
        // installs the title switcher's view factory before initToolbar calls setText, since a
        // TextSwitcher needs its child views before it can show text.
        initViews();
        initWebView();
        initToolbar();
        webView.loadUrl(url);
    }

    /**
     * Saved state wins over the intent. If neither holds the keys, title and url stay null.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("arg_web_title");
            url = savedInstanceState.getString("arg_web_url");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("arg_web_title");
                url = bundle.getString("arg_web_url");
            }
        }
    }

    private void initViews() {
        titleSwitcher = (TextSwitcher) findViewById(R.id.ts_toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.wv_progress);
        webView = (BridgeWebView) findViewById(R.id.wv_webview);
    }

    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.webview_toolbar);
        titleSwitcher.setText(title);

        setSupportActionBar(toolbar);

        leftButton = (ImageView) toolbar.findViewById(R.id.iv_toolbar_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rightButton = (ImageView) toolbar.findViewById(R.id.iv_toolbar_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks whether the page registered a "getPageShareInfo" handler, and takes
                // page-supplied data or web view fallbacks depending on the answer.
                webView.hasHandler("getPageShareInfo", new BooleanCallback() {
                    @Override
                    public void onResult(boolean supported) {
                        if (supported) {
                            webView.callHandler("getPageShareInfo", null, new StringCallback() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject shareData = JSON.parseObject(response == null ?
                                            null : response.toString());
                                    // A null result from parsing becomes an empty object, so every
                                    // getString below returns null and the fallbacks apply.
                                    if (shareData == null) {
                                        shareData = new JSONObject();
                                    }
                                    // Values from the page win. A missing url falls back to the
                                    // current web view URL, and a missing title or desc both fall
                                    // back to the page title. The icon has no fallback, and the
                                    // bitmap is always the launcher icon.
                                    String shareUrl = StringUtil.defaultIfNull(shareData.getString("url"), webView.getUrl());
                                    ShareHelper.from(WebViewActivity.this)
                                            .setUrl(shareUrl)
                                            .setTitle(StringUtil.defaultIfNull(shareData.getString("title"), webView.getTitle()))
                                            .setDescription(StringUtil.defaultIfNull(shareData.getString("desc"), webView.getTitle()))
                                            .setIconUrl(shareData.getString("icon"))
                                            .setBitmap(ResourceUtils.decodeBitmap(R.mipmap.ic_launcher))
                                            .setListener(createShareListener(shareUrl))
                                            .share();
                                }
                            });
                        } else {
                            // With no handler in the page, the URL is the current page's or the
                            // launch URL. Title and description are the page title or else the app
                            // slogan, and the bitmap is the favicon or else the launcher icon.
                            String shareUrl = StringUtil.defaultIfNull(webView.getUrl(), url);
                            ShareHelper.from(WebViewActivity.this)
                                    .setUrl(shareUrl)
                                    .setTitle(StringUtil.defaultIfNull(webView.getTitle(), ResourceUtils.getString(R.string.app_slogan)))
                                    .setDescription(StringUtil.defaultIfNull(webView.getTitle(), ResourceUtils.getString(R.string.app_slogan)))
                                    .setBitmap(webView.getFavicon() != null ? webView.getFavicon() :
                                            ResourceUtils.decodeBitmap(R.mipmap.ic_launcher))
                                    .setListener(createShareListener(shareUrl))
                                    .share();
                        }
                    }
                });
            }
        });

        // shareMode 1 shows the button and 0 hides it while keeping its layout space. Any other
        // value leaves whatever visibility the layout gave it.
        UrlCommand urlCommand = UrlCommand.parse(url);
        if (urlCommand.shareMode == 1) {
            rightButton.setVisibility(View.VISIBLE);
        } else if (urlCommand.shareMode == 0) {
            rightButton.setVisibility(View.INVISIBLE);
        }

        // The title switcher shows the title and leftButton handles back, so the action bar's own
        // title and up arrow are hidden.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }

    private void initWebView() {
        // JS handlers are registered before the first loadUrl, so the page can call them from the
        // start.
        JsApiRegistry apiRegistry = new JsApiRegistry(this, webView);
        apiRegistry.registerHandlers();

        // Downloads are not handled here; each one is passed to the system as an ACTION_VIEW
        // intent for its URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setWebChromeClient(new BridgeWebView.BridgeWebChromeClient(webView) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only progress from 1 to 99 is shown. For example, 45 sets the bar to 45, while
                // 100 (load finished) or 0 resets it to 0 so the bar empties.
                if (newProgress > 0 && newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Stored in the field so that onSaveInstanceState keeps the newest title.
                WebViewActivity.this.title = title;
                titleSwitcher.setText(WebViewActivity.this.title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult and offers image types only. Returning
                // true tells the web view that the callback will be answered later.
                uploadCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true for every URL means the web view never navigates on its own.
                // http(s) URLs are loaded explicitly, and other URLs open only when the router
                // knows their scheme; if it does not, they are dropped.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    UrlCommand urlCommand = UrlCommand.parse(url);
                    // Repeats the share-flag handling from initToolbar, so each routed page sets
                    // the share button.
                    if (urlCommand.shareMode == 1) {
                        rightButton.setVisibility(View.VISIBLE);
                    } else if (urlCommand.shareMode == 0) {
                        rightButton.setVisibility(View.INVISIBLE);
                    }
                    // loginMode 1 hands the load to LoginGuard's runIfLoggedInOrDefer, so the page
                    // loads only when that guard runs the Runnable.
                    if (urlCommand.loginMode == 1) {
                        LoginGuard.of(WebViewActivity.this).runIfLoggedInOrDefer(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(url);
                            }
                        });
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    if (RouterManager.isSchemeLink(url)) {
                        RouterManager.openSchemeLink(WebViewActivity.this, url);
                    }
                }
                return true;
            }
        });

        // Builds the TextViews that the switcher alternates between. Each is single-line and
        // centered, with marquee ellipsizing. A marquee scrolls only while its view is selected,
        // so selection is posted to the main thread after a delay.
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView = new TextView(WebViewActivity.this);
                textView.setTextAppearance(WebViewActivity.this, R.style.WebTitle);
                textView.setSingleLine(true);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setSelected(true);
                    }
                }, 1738L);

                return textView;
            }
        });
        // Each setText fades the old title out and the new one in.
        titleSwitcher.setInAnimation(this, android.R.anim.fade_in);
        titleSwitcher.setOutAnimation(this, android.R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by readArguments when the activity is recreated.
        outState.putString("arg_web_title", title);
        outState.putString("arg_web_url", url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the web view so its own resume and pause run
        // with the screen.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the web view from its parent, then stops loading, turns off JavaScript, clears
        // history and destroys it, all before super.onDestroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, Back steps back in the web view instead of closing the
        // screen. The title and share flag are then refreshed from the current history item.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
            if (item != null) {
                title = item.getTitle();
                titleSwitcher.setText(title);
            }
            UrlCommand urlCommand = UrlCommand.parse(item.getUrl());
            if (urlCommand.shareMode == 1) {
                rightButton.setVisibility(View.VISIBLE);
            } else if (urlCommand.shareMode == 0) {
                rightButton.setVisibility(View.INVISIBLE);
            }
            return true;
        }

        // With no page history left, the default handling runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the chooser's own request is handled, and only while a callback is pending.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadCallback == null) return;
            Uri result = null;
            // A successful pick returns one Uri: the intent's data, or else the first ClipData
            // item. A cancel, or a result without an intent, answers null.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                result = intent.getData();
                if (result == null
                        && intent.getClipData() != null
                        && intent.getClipData().getItemCount() > 0) {
                    result = intent.getClipData().getItemAt(0).getUri();
                }
                uploadCallback.onReceiveValue(new Uri[]{result});
            } else {
                uploadCallback.onReceiveValue(null);
            }
            // Cleared so that this callback is not answered twice and the next chooser stores its
            // own.
            uploadCallback = null;
        }
    }

    /**
     * Wraps ShareResultListener with the shared URL, and both share branches use it.
     */
    private UMShareListener createShareListener(String url) {
        return new ShareResultListener(this, url) {
            @Override
            public void onResult(SHARE_MEDIA media) {
                super.onResult(media);
            }
        };
    }
}
