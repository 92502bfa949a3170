/*
 * Builds a load-more footer from three stacked text views, each centred horizontally. Each show
 * method leaves exactly one of them visible, and hideAllViews leaves none visible. The constructor
 * creates all three, wires the retry tap and ends hidden, so nothing shows until EasyRecyclerView
 * calls a show method.
 */
package com.calsalor.yiyoushuo.widget.loading2.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ClassicLoadMoreView extends AbsLoadMoreView {
    private TextView loadingView;
    private TextView noMoreView;
    private TextView retryView;
    /**
     * Null until setOnRetryListener is called; while it is null, taps on the retry text do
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
        // Padding is in pixels, 30 above and 50 below, so the row's physical height varies with
        // screen density.
        setPadding(0, 30, 0, 50);


        loadingView = new TextView(context);
        loadingView.setText("加载中...");
        loadingView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(loadingView, params);

        // The retry prompt starts GONE, and showError is the only method that makes it visible.
        retryView = new TextView(context);
        retryView.setText("加载失败，请点击重试");
        retryView.setGravity(Gravity.CENTER);
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to loading before calling onRetry means a listener that reports
                // failure synchronously through showError still ends on the error state.
                if (retryListener != null) {
                    showLoading();
                    retryListener.onRetry();
                }
            }
        });
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(retryView, params);

        noMoreView = new TextView(context);
        noMoreView.setText("已加载全部数据");
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(noMoreView, params);

        // Also hides the loading text, which was added visible, so the footer stays blank until a
        // show call.
        hideAllViews();
    }

    @Override
    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void hideAllViews() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showNoMore() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        noMoreView.setVisibility(View.GONE);
    }
}
