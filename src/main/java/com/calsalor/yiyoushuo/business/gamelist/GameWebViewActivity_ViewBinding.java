/*
 * Assigns GameWebViewActivity's web view and progress bar from the given root view, and nulls both
 * in unbind. The web view type is the X5 WebView class from the Tencent SDK, not the platform one.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.tencent.smtt.sdk.WebView;

public class GameWebViewActivity_ViewBinding implements Unbinder {
  private GameWebViewActivity target;

  @UiThread
  public GameWebViewActivity_ViewBinding(GameWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_game, "field 'mWebView'", WebView.class);
    // The progress bar is found by the platform id android.R.id.progress rather than an app
    // resource id.
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GameWebViewActivity target = this.target;
    // unbind is one-shot; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoadingProgress = null;
  }
}
