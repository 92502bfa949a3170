/*
 * Abstract FrameLayout base for the row that EasyRecyclerView shows at the end of the list.
 * EasyRecyclerView calls showLoading or showNoMoreData from setLoadMoreFinish, showError from
 * setLoadMoreError, and hide from disableLoadMore. It passes a retry callback through
 * setOnRetryListener, and subclasses decide what invokes that callback.
 */
package com.galrifen.commom.recyclerview;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * desc   : 加载更多view
 */

public abstract class AbsLoadMoreView extends FrameLayout {

    public AbsLoadMoreView(@NonNull Context context) {
        super(context);
    }

    public AbsLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showLoading();

    public abstract void showNoMoreData();

    public abstract void showError();

    public abstract void hide();

    public abstract void setOnRetryListener(OnRetryListener listener);
}
