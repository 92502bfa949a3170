/*
 * Abstract FrameLayout base for the view that ComplexRecyclerView shows when the first page fails
 * to load. A layout passed to ComplexRecyclerView as its error view must have a subclass of this
 * as its root, because it is cast to this type. ComplexRecyclerView also puts its own click
 * listener on the whole view to start a first-page retry.
 */
package com.galrifen.commom.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * desc   : 异常view
 */

public abstract class AbsErrorView extends FrameLayout {

    public AbsErrorView(@NonNull Context context) {
        super(context);
    }

    public AbsErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setImage(@NonNull Drawable icon);

    public abstract void setImageRes(@DrawableRes int res);

    public abstract void setDesc(String desc);

    public abstract void setDescRes(@StringRes int res);
}
