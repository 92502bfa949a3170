/*
 * Declares the failure page that EasyLoadingView shows from showError. Besides caption and image
 * setters, a subclass must accept a ReloadClickListener and call its onReload when the user asks
 * to retry, as ClassicErrorView does on a tap.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 错误页面
 */
public abstract class AbsErrorView extends NestedScrollView {

    /**
     * The constructors only pass through to NestedScrollView and add no children, so any layout
     * must be built in the subclass constructor.
     */
    public AbsErrorView(Context context) {
        super(context);
    }

    public AbsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置提示文字
     *
     * @param desc
     */
    public abstract void setDesc(String desc);

    /**
     * 设置提示文字
     *
     * @param descRes
     */
    public abstract void setDescRes(int descRes);

    /**
     * 设置图片
     *
     * @param drawable
     */
    public abstract void setImage(Drawable drawable);

    /**
     * 设置图片
     *
     * @param imageRes
     */
    public abstract void setImageRes(int imageRes);

    /**
     * 监听重加载按钮点击
     */
    public abstract void setReloadClickListener(ReloadClickListener reloadClickListener);
}
