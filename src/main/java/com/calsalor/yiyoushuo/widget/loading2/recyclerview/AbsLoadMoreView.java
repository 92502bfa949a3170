/*
 * Declares the footer contract for load-more lists: a FrameLayout that switches among loading,
 * no-more and error displays and passes retry taps to a listener, driven by EasyRecyclerView.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsLoadMoreView extends FrameLayout {
    public AbsLoadMoreView(Context context) {
        super(context);
    }

    public AbsLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void showLoading();

    public abstract void showNoMore();

    public abstract void showError();

    public abstract void setOnRetryListener(OnRetryListener retryListener);
}
