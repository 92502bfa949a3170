/*
 * Declares the in-progress page that EasyLoadingView stacks above its content. Besides caption and
 * image setters, a subclass owns an animation that EasyLoadingView starts in showLoading and stops
 * on every switch to the error, empty or main state.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 开始加载显示的页面
 */
public abstract class AbsLoadingView extends NestedScrollView {

    /**
     * No children are added here; the subclass constructor builds the layout, and its image must
     * exist before startLoading or stopLoading can touch it.
     */
    public AbsLoadingView(Context context) {
        super(context);
    }

    public AbsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * @param decRes
     */
    public abstract void setDescRes(int decRes);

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
     * 开始加载动画
     */
    public abstract void startLoading();

    /**
     * 停止加载动画
     */
    public abstract void stopLoading();

}
