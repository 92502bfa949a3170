/*
 * Abstract FrameLayout base for the placeholder that ComplexRecyclerView shows when the list has
 * nothing to display. A layout passed to ComplexRecyclerView as its empty view must have a
 * subclass of this as its root, because the inflated view is cast to this type. Subclasses decide
 * how the image and description setters render, and the constructors only pass through to
 * FrameLayout.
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
 * 空view
 */

public abstract class AbsEmptyView extends FrameLayout {

    public AbsEmptyView(@NonNull Context context) {
        super(context);
    }

    public AbsEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setImage(@NonNull Drawable icon);

    public abstract void setImageRes(@DrawableRes int res);

    public abstract void setDesc(String desc);

    public abstract void setDescRes(@StringRes int res);
}
