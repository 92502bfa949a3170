/*
 * Standalone three-state footer built from the same layout as the default footer: loading
 * indicator, "no more" text, or tappable failure text. Each setter sets the visibility of both
 * children, so any order of calls leaves one consistent state. The view is enabled only after
 * setInLoadError, so a click listener attached by the caller fires only in that state.
 */
package com.calsalor.yiyoushuo.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;

/**
 * FOOT实现
 */
public class LoadMoreFooter extends FrameLayout {

    private TextView textView;
    private View loadingView;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.footer_load_more, this);
        textView = (TextView) findViewById(R.id.tv_footer);
        loadingView = findViewById(R.id.loading_footer_view);
    }

    public final void setInLoading() {
        textView.setVisibility(GONE);
        // The text is set while it stays hidden; only the loading indicator is shown.
        textView.setText(R.string.load_more_loading);
        loadingView.setVisibility(VISIBLE);
        setEnabled(false);
    }

    public final void setLoadFinish() {
        loadingView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(R.string.load_more_no_more);
        // Disabled, so taps do nothing once everything is loaded.
        setEnabled(false);
    }

    public final void setInLoadError() {
        loadingView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(R.string.load_more_fail);
        // The only state that enables the view, so taps reach a click listener only after an
        // error.
        setEnabled(true);
    }
}
