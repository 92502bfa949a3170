/*
 * Wires a WebViewDetailVH to the InfoWebView with the detail id inside its row view, failing at
 * construction if that view is absent or of another class. unbind releases that reference and the
 * target, and a second unbind throws because target is already null.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoWebView;

public class PicInfoFragment$WebViewDetailVH_ViewBinding<T extends PicInfoFragment.WebViewDetailVH>
        implements Unbinder {
    protected T target;

    @UiThread
    public PicInfoFragment$WebViewDetailVH_ViewBinding(T target, View source) {
        this.target = target;

        target.mWvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'mWvDetail'", InfoWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWvDetail = null;

        this.target = null;
    }
}
