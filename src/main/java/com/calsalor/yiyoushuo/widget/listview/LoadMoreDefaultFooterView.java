/*
 * Default footer used by LoadMoreListView, inflated from a layout that holds a status text and a
 * loading indicator. Each callback sets which of the two is visible, sets the status string, and
 * sets whether this view is enabled. The footer is enabled only after setStatusText, and a
 * disabled view fires no click listener, so the list's footer tap only retries after an error.
 * showLoadingFooter hides the whole footer, while showNoMoreFooter shows it with the loading
 * indicator.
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
 * 默认的footer实现
 */
public class LoadMoreDefaultFooterView extends FrameLayout implements LoadMoreFooter2 {

    private TextView textView;
    private View loadingView;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's views become its children and the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.footer_load_more, this);
        textView = (TextView) findViewById(R.id.tv_footer);
        loadingView = findViewById(R.id.loading_footer_view);
    }

    @Override
    public final void setLoadMoreView(View loadMoreView) {
        textView.setVisibility(GONE);
        textView.setText(R.string.load_more_loading);
        loadingView.setVisibility(VISIBLE);
        // Disabled while loading, so a tap on the footer cannot start a second load.
        setEnabled(false);
    }

    @Override
    public final void setLoadMoreEnabled(View loadMoreView, boolean enabled) {
        // A true argument changes nothing; only false switches to the "no more" text.
        if (!enabled) {
            loadingView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.load_more_no_more);
            setEnabled(false);
        }
    }

    @Override
    public final void setStatusText(View loadMoreView, int statusCode, String text) {
        loadingView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(R.string.load_more_fail);
        setEnabled(true);
    }

    @Override
    public void showLoadingFooter() {
        textView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        // GONE on the footer itself means it takes no space in the list.
        setVisibility(GONE);
    }

    @Override
    public void showNoMoreFooter() {
        textView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // Makes the footer visible showing only the loading indicator, with the text hidden.
        setVisibility(VISIBLE);
    }

    @Override
    public View getLoadMoreView() {
        // Returns itself, which the list adds as its footer view and gives its click listener.
        return this;
    }
}
