/*
 * Load-more footer for a swipe-to-load layout. After inflation it looks up its text view and
 * loading view. When loading starts, it hides the text and shows the loading view.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.calsalor.yiyoushuo.R;

/**
 * 适用于RecyclerView的尾部加载更多处理视图组件
 */

public class RvLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView footerText;
    private View loadingView;

    public RvLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public RvLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerText = (TextView) findViewById(R.id.tv_footer);
        loadingView = findViewById(R.id.loading_footer);
    }

    @Override
    public void onLoadMore() {
        footerText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }
}
