/*
 * Builds a vertical block with a one-line title above a horizontally scrolling list. The title and
 * list are both created in the constructor, so the fields are set before any setter runs. Callers
 * fill the block through setSubjectTitle, setAdapter and setItemDecoration, or use getRecyclerView
 * for anything else.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

/**
 * 首页的专题item View
 */
public class SubjectView extends LinearLayout {
    private TextView titleView;
    private HorizontalRecyclerView recyclerView;
    /**
     * Holds the decoration most recently passed to setItemDecoration.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public SubjectView(Context context) {
        this(context, null);
    }

    public SubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context);
    }

    /**
     * Order matters: the title is added first, so it sits above the list in this vertical layout.
     */
    private void setupLayout(Context context) {
        setOrientation(VERTICAL);
        addTitleView(context);
        addRecyclerView(context);
    }

    private void addRecyclerView(Context context) {
        int verticalMargin = ScreenUtils.dp2px(20);
        recyclerView = new HorizontalRecyclerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20dp bottom margin separates this block from whatever sits below it.
        params.bottomMargin = verticalMargin;
        recyclerView.setLayoutParams(params);
        addView(recyclerView);
    }

    /**
     * The title has 10dp padding on all sides and 15sp text. Text longer than one line is cut with
     * an ellipsis at the end.
     */
    private void addTitleView(Context context) {
        int horizontalPadding = ScreenUtils.dp2px(10);
        int verticalPadding = ScreenUtils.dp2px(10);
        titleView = new TextView(context);
        titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        titleView.setTextSize(15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.new_text_black));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    public void setSubjectTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Each call adds the decoration on top of any already added to the list. Passing the same
     * spacing decoration twice applies its offsets twice, because the field only keeps the latest
     * one and nothing is removed.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        itemDecoration = decoration;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public HorizontalRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
