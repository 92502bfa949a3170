package com.calsalor.yiyoushuo.business.gamelist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Plays an H5 mini-game full screen: the game page in a web view with a loading bar, in the
 * screen mode and orientation the game asks for.
 */
public class GameWebViewActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mLoadingProgress;

    /**
     * @param portrait screen mode 0 of the game: the status bar stays; otherwise full screen
     * @param vertical orientation 0 of the game: portrait; otherwise landscape
     */
    public static void start(Context context, String url, boolean portrait, boolean vertical) {
        Intent intent = new Intent(context, GameWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("portrait", portrait);
        intent.putExtra("vertical", vertical);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to portrait with the status bar shown.
        setRequestedOrientation(intent.getBooleanExtra("vertical", true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The flag is applied before setContentView so the layout is measured full screen from the
        // start.
        if (!intent.getBooleanExtra("portrait", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_game_web_view);
        ButterKnife.bind(this);
        // The game page needs JavaScript to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                mLoadingProgress.setProgress(newProgress);
                // The bar hides at 100 and shows again whenever a later load reports less.
                mLoadingProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // mWebView is null if onCreate stopped before binding ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
