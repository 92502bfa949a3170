/*
 * Flow layout that places children left to right and starts a new line when the next child no
 * longer fits. onMeasure, for an exact width only, stores the index of the last child on each
 * line. It also sets the height from one shared line height. onLayout walks those ranges, up to
 * maxLine lines, shifts each line for left, centre or right alignment and stacks lines at fixed
 * steps. Other width modes fall back to ViewGroup's default measure and leave the line list as it
 * was.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的布局
 */

public class AutoNextLineLayout extends ViewGroup {

    /**
     * Height of the tallest child among all children; every line is spaced by it.
     */
    private int maxLineHeight;

    private int horizontalSpace = 0;
    private int verticalSpace = 0;
    /**
     * 0 left, 1 centre, 2 right; stays 1 when built from code, but defaults to 0 when read from
     * XML.
     */
    private int alignment = 1;
    private int lineCount = 0;
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Index of the last child on each line, in order; line i runs from after entry i-1 up to entry
     * i.
     */
    private List<Integer> lineEndIndices = new ArrayList<>();

    public AutoNextLineLayout(Context context) {
        super(context, null);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.AutoNextLineLayout);
        if (ta != null) {
            horizontalSpace = (int) ta.getDimension(R.styleable.AutoNextLineLayout_horizontalSpace, 0);
            verticalSpace = (int) ta.getDimension(R.styleable.AutoNextLineLayout_verticalSpace, 0);
            alignment = ta.getInt(R.styleable.AutoNextLineLayout_lineAlignment, 0);
            maxLine = ta.getInt(R.styleable.AutoNextLineLayout_maxLine, Integer.MAX_VALUE);
        }
    }

    /**
     * 设置元素之间的水平间距
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    /**
     * 设置元素之间的垂直间距
     */
    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int allWidth = widthSize - getPaddingLeft() - getPaddingRight();
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            // wrap_content
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // fill_parent 或 固定值
            int currentLineWidth = 0;
            maxLineHeight = 0;
            lineEndIndices.clear();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                // A child wider than the row is measured again with the row width as its limit and
                // counted as exactly that width.
                if (childWidth > allWidth) {
                    int widthMeasureSize = MeasureSpec.makeMeasureSpec(allWidth, MeasureSpec.AT_MOST);
                    super.measureChild(view, widthMeasureSize, heightMeasureSpec);
                    childWidth = allWidth;
                }

                int testWidth = currentLineWidth + childWidth;
                if (testWidth >= allWidth) {
                    if (testWidth > allWidth) {
                        currentLineWidth = horizontalSpace + childWidth;
                        lineEndIndices.add(i - 1);
                    } else {
                        lineEndIndices.add(i);
                        currentLineWidth = 0;
                    }
                } else {
                    currentLineWidth += childWidth;
                    currentLineWidth += horizontalSpace;
                }
                maxLineHeight = Math.max(maxLineHeight, childHeight);
            }
            // Closes the last line; with no children this stores -1, giving one empty line that
            // onLayout skips.
            int endIndex = count - 1;
            if (!lineEndIndices.contains(endIndex)) {
                lineEndIndices.add(endIndex);
            }
            // Example: two lines of height 40 with vertical spacing 8 and no padding give a height
            // of 88.
            lineCount = Math.min(lineEndIndices.size(), maxLine);
            int viewWidth = widthSize;
            int viewHeight = getPaddingTop() + maxLineHeight * lineCount + verticalSpace * (lineCount - 1) + getPaddingBottom();

            // 测量自己的大小
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (lineEndIndices.isEmpty()) {
            return;
        }
        // Uses the line list from the last exact-width measure; children on lines past maxLine are
        // not laid out here.
        int line = lineCount;
        for (int i = 0; i < line; i++) {
            int startIndex = 0;
            if (i != 0) {
                startIndex = lineEndIndices.get(i - 1) + 1;
            }
            int endIndex = lineEndIndices.get(i);
            int totalWidth = 0;
            for (int j = startIndex; j <= endIndex; j++) {
                View view = getChildAt(j);
                totalWidth += view.getMeasuredWidth();
                totalWidth += horizontalSpace;
            }
            totalWidth -= horizontalSpace;

            int lineLeft = 0;
            // Offsets use the full measured width, padding included. layoutChild adds left padding
            // only for left alignment and removes right padding for right alignment. Example:
            // width 300 and line width 200 give 50 when centred, 100 when right-aligned.
            if (totalWidth < getMeasuredWidth()) {
                if (1 == alignment) {
                    // 居中
                    int half = (getMeasuredWidth() - totalWidth) / 2;
                    lineLeft += half;
                } else if (2 == alignment) {
                    // 靠右
                    int delta = getMeasuredWidth() - totalWidth;
                    lineLeft += delta;
                }
            }
            int left = 0;
            for (int k = startIndex; k <= endIndex; k++) {
                View childView = getChildAt(k);
                int realLeft = lineLeft + left;
                int top = i * (maxLineHeight + verticalSpace);
                layoutChild(childView, realLeft, top, childView.getMeasuredWidth(), childView.getMeasuredHeight());
                left += childView.getMeasuredWidth();
                left += horizontalSpace;
            }
        }
    }

    private void layoutChild(View view, int left, int top, int w, int h) {
        int pt = getPaddingTop();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        switch (alignment) {
            case 0:
                // 靠左
                left += pl;
                top += pt;
                view.layout(left, top, left + w, top + h);
                break;
            case 1:
                // 居中
                top += pt;
                view.layout(left, top, left + w, top + h);
                break;
            case 2:
                // 靠右
                top += pt;
                view.layout(left - pr, top, left + w - pr, top + h);
                break;
        }
    }
}
