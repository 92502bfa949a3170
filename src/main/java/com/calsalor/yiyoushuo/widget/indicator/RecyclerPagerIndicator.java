/*
 * Sizes and draws one dot per page reported by the callback, filling the dot whose index equals
 * currentPosition with the selected colour. The count is read from the callback on every measure
 * and draw. The current page is cached and changes only through notifyDataChanged or
 * setCurrentPosition. Size setters request a new layout; colour and position setters only redraw.
 */
package com.calsalor.yiyoushuo.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots under a paged RecyclerView; the callback tells how many pages there are and which
 * one is current.
 */
public class RecyclerPagerIndicator extends View {

    public interface PagerIndicatorCallback {
        int getCurrentPosition();

        int getCount();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PagerIndicatorCallback callback;
    private int currentPosition;
    /**
     * Radius and gap are raw pixels, not density-scaled units.
     */
    private int dotRadius = 6;
    private int dotPadding = 8;
    private int selectedDotColor = 0xFF333333;
    private int unselectedDotColor = 0xFFCCCCCC;

    public RecyclerPagerIndicator(Context context) {
        super(context);
    }

    public void setCallback(PagerIndicatorCallback callback) {
        this.callback = callback;
        notifyDataChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
        requestLayout();
    }

    public void setDotPadding(int dotPadding) {
        this.dotPadding = dotPadding;
        requestLayout();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setUnselectedDotColor(int color) {
        unselectedDotColor = color;
        invalidate();
    }

    /**
     * Re-reads the page count and the current page, e.g. after the adapter's data changed.
     */
    public void notifyDataChanged() {
        if (callback != null) {
            // Without a callback the cached position is kept and the count reads as 0, so no dot
            // is drawn.
            currentPosition = callback.getCurrentPosition();
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return callback == null ? 0 : callback.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // Width is n dots plus n - 1 gaps: 3 dots at radius 6 with gap 8 give 3*12 + 2*8 = 52 px
        // before padding.
        int width = n <= 0 ? 0 : n * dotRadius * 2 + (n - 1) * dotPadding;
        // resolveSize lets an exact or at-most spec from the parent replace the desired size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float cy = getPaddingTop() + dotRadius;
        for (int i = 0; i < n; i++) {
            // A position outside 0 to n-1 leaves every dot in the unselected colour.
            paint.setColor(i == currentPosition ? selectedDotColor : unselectedDotColor);
            // Centres step by one diameter plus one gap; with the defaults and no padding they
            // fall at 6, 26 and 46.
            float cx = getPaddingLeft() + dotRadius + i * (dotRadius * 2 + dotPadding);
            canvas.drawCircle(cx, cy, dotRadius, paint);
        }
    }
}
