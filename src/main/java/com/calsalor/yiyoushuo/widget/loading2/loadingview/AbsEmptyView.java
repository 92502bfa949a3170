/*
 * Declares the no-data page that EasyLoadingView puts in its content row; a subclass builds the
 * layout and routes caption and image through these setters.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

public abstract class AbsEmptyView extends NestedScrollView {
    public AbsEmptyView(Context context) {
        super(context);
    }

    public AbsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caption and image each take either a literal value or a resource id; ClassicEmptyView sends
     * both forms to the same child view.
     */
    public abstract void setDesc(String desc);

    public abstract void setDescRes(int descRes);

    public abstract void setImage(Drawable drawable);

    public abstract void setImageRes(int imageRes);
}
