/*
 * Connects MenuPopupWindow's three view fields to views in its layout and clears them again. The
 * constructor looks up each view by id in the source view and fails if one is missing or of the
 * wrong type. unbind nulls the fields and may run only once.
 */
package com.calsalor.yyslibrary.widget.popupwindow;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yyslibrary.R;

public class MenuPopupWindow_ViewBinding implements Unbinder {
    private MenuPopupWindow target;

    @UiThread
    public MenuPopupWindow_ViewBinding(MenuPopupWindow target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_ppw_menu_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_ppw_menu_content, "field 'mContent'", LinearLayout.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_ppw_menu_cancel, "field 'mCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuPopupWindow target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mCancel = null;
    }
}
