/*
 * Draws a rounded grey track across the full bounds, then a rounded orange rectangle over it whose
 * width is the given percent of the view width. setPercent stores the clamped value and asks for a
 * redraw, and onDraw reuses one RectF for both shapes.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: a grey track filled from the left by the given percent (0 to 100), e.g.
 * the share of a gift's codes still left.
 */
public class SimplePercentView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public SimplePercentView(Context context) {
        this(context, null);
    }

    public SimplePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        fillPaint.setColor(Color.parseColor("#FF9800"));
    }

    public void setPercent(float percent) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, and the fill never runs past the
        // track.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Width 200 and percent 30 give a right edge of 60. Only the right edge changes, so the
        // fill keeps the track's left, top and bottom.
        rect.right = getWidth() * percent / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}
