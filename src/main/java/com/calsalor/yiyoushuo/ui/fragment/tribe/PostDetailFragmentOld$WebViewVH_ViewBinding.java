/*
 * Wires the web view row's holder: the constructor finds the BridgeWebView and the edit-time label
 * in the inflated row and stores them on PostDetailFragmentOld.WebViewVH, and unbind clears both
 * fields.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;

public class PostDetailFragmentOld$WebViewVH_ViewBinding implements Unbinder {
  private PostDetailFragmentOld.WebViewVH target;

  public PostDetailFragmentOld$WebViewVH_ViewBinding(PostDetailFragmentOld.WebViewVH target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.mEditTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'mEditTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PostDetailFragmentOld.WebViewVH target = this.target;
    // Clearing target before the fields makes any later unbind fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mEditTime = null;
  }
}
