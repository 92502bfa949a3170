/*
 * Footer for a paged list that shows at most one of three text rows: loading, failed with a tap to
 * retry, or everything loaded. The constructor stacks all three centred horizontally, then hides
 * them so nothing shows at first. Each show method makes exactly one row visible and hides the
 * other two, and hide clears all three. A tap on the failed row, when a retry listener is set,
 * switches to loading before calling onRetry.
 */
package com.calsalor.yiyoushuo.widget.irecycleview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrifen.commom.recyclerview.AbsLoadMoreView;
import com.galrifen.commom.recyclerview.OnRetryListener;

public class ClassicLoadMoreView extends AbsLoadMoreView {

    private TextView loadingView;
    private TextView failedView;
    private TextView finishedView;
    /**
     * Null until setOnRetryListener is called; while it is null, taps on the failed row do
     * nothing.
     */
    private OnRetryListener retryListener;

    public ClassicLoadMoreView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Raw pixels: 30 above and 50 below the rows. The padding still takes space when every row
        // is GONE.
        setPadding(0, 30, 0, 50);
        loadingView = new TextView(context);
        loadingView.setText("加载中...");
        loadingView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(loadingView, lParams);

        failedView = new TextView(context);
        failedView.setText("加载失败，请点击重试");
        failedView.setGravity(Gravity.CENTER);
        // The failed and finished rows start GONE; the loading row stays visible until hide runs
        // at the end of the constructor.
        failedView.setVisibility(GONE);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the failure text stays on screen.
                if(retryListener != null){
                    // Switching to loading first means that if onRetry reports an error straight
                    // away through showError, the footer ends on the error row.
                    showLoading();
                    retryListener.onRetry();
                }
            }
        });
        lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(failedView, lParams);


        finishedView = new TextView(context);
        finishedView.setText("已加载全部数据");
        finishedView.setGravity(Gravity.CENTER);
        finishedView.setVisibility(GONE);
        lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(finishedView, lParams);

        // 隐藏全部状态
        hide();
    }

    @Override
    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Sets every row GONE, so the footer takes no height beyond its own padding.
     */
    @Override
    public void hide() {
        loadingView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        finishedView.setVisibility(GONE);
    }

    @Override
    public void showNoMoreData() {
        loadingView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        finishedView.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        finishedView.setVisibility(GONE);
    }

    @Override
    public void showError() {
        loadingView.setVisibility(GONE);
        failedView.setVisibility(VISIBLE);
        finishedView.setVisibility(GONE);
    }

}
