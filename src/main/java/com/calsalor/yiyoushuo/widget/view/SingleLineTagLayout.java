/*
 * Lays out the visible children left to right in one row, up to the first child that does not fit.
 * onMeasure adds up child widths, margins included, until the next child would pass the available
 * width, and takes the tallest of the fitted children as the height. onLayout runs the fit test
 * again against the real right edge and gives that child, and every child after it, an empty
 * frame. Both passes skip GONE children.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays its tags out in one row; a tag that no longer fits, and every tag after it, is not shown.
 */
public class SingleLineTagLayout extends FlowLayout {

    public SingleLineTagLayout(Context context) {
        super(context);
    }

    public SingleLineTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every visible child is counted.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int used = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Measuring stops at the first child that overflows, so later children are neither
            // measured nor counted in the height, even if they are narrower.
            if (bounded && used + w > available) {
                break;
            }
            used += w;
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // An EXACTLY spec keeps the given width; AT_MOST or UNSPECIFIED reports only the width
        // used plus padding.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? maxWidth : used + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            // Once one child misses, full stays true, so every later child is hidden too and no
            // narrower tag shows up after a gap.
            if (full || x + lp.leftMargin + w > right) {
                full = true;
                // A 0x0 frame at the origin keeps the child in the layout but draws nothing of it.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
            // The next child starts after this child's right margin.
            x = left + w + lp.rightMargin;
        }
    }
}
