/*
 * Popup that fills the width, wraps its height, takes focus and is dismissed by outside touches.
 * Its layout, animation style and background come from the three abstract getters, which the
 * constructor calls.
 */
package com.calsalor.yyslibrary.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup built from a subclass's layout, animation and background.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // The getters run inside this constructor, before a subclass's field initializers and
        // constructor body run, so they must not depend on subclass fields.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(getAnimationStyle());
        setBackgroundDrawable(getPopupBackground());
    }

    public abstract int getLayoutId();

    public abstract int getAnimationStyle();

    public abstract Drawable getPopupBackground();
}
