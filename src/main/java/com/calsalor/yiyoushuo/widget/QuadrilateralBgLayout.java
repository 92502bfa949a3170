/*
 * Draws a filled quadrilateral behind the children of a FrameLayout, using a color and two ratios
 * read from styled attributes. The top edge always spans the full width. Each bottom corner moves
 * inward by its ratio times the height, so a ratio is the horizontal run of that side per unit of
 * height. The paint is created on the first draw, and the one path is rebuilt and then reset on
 * each draw.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calsalor.yiyoushuo.AppAttrs;

/**
 * 在ViewGroup的主背景之外添加一层梯形的背景，底部的两个点按比例向内侧移动
 * +-----+
 * | ___ |
 * |/___\|
 */
public class QuadrilateralBgLayout extends FrameLayout {

    /**
     * This moves the bottom-right corner inward by this value times the height; 0 keeps that side
     * vertical.
     */
    private float topRightRatio = 0f;
    private float bottomLeftRatio = 0f;
    private Paint paint;
    private int fillColor = Color.TRANSPARENT;
    private Path path = new Path();


    public QuadrilateralBgLayout(Context context) {
        this(context, null);
    }

    public QuadrilateralBgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadrilateralBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Even a transparent background makes the ViewGroup call onDraw, which would otherwise be
        // skipped.
        setBackgroundColor(Color.TRANSPARENT);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.QuadrilateralBgLayout, defStyleAttr, 0);
        if (ta != null)  {
            // Values are read by position 0, 1 and 2 in the styleable array, so that array's order
            // decides which attribute lands in each field.
            fillColor = ta.getColor(0, Color.TRANSPARENT);
            bottomLeftRatio = ta.getFloat(1, 0f);
            topRightRatio = ta.getFloat(2, 0f);
            setBackgroundColor(Color.TRANSPARENT);
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // fillColor cannot change after construction, so the paint is built once and reused.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Before layout the size is zero, and there is nothing to draw.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return;
        }

        canvas.save();
        int topLeftX = 0;
        int topLeftY = 0;
        int topRightX = measuredWidth;
        int topRightY = 0;
        // For example, width 300 and height 100 with ratio 0.5 put this corner at x 250, and a
        // bottomLeftRatio of 0.2 puts the other corner at x 20.
        int bottomRightX = (int) (measuredWidth - topRightRatio * measuredHeight);
        int bottomRightY = measuredHeight;
        int bottomLeftX = (int) (bottomLeftRatio * measuredHeight);
        int bottomLeftY = measuredHeight;

        path.moveTo(topLeftX, topLeftY);
        path.lineTo(topRightX, topRightY);
        path.lineTo(bottomRightX, bottomRightY);
        path.lineTo(bottomLeftX, bottomLeftY);
        path.lineTo(topLeftX, topLeftY);
        canvas.drawPath(path, paint);
        canvas.restore();

        // Without this reset, the next draw would append a second outline to the same path.
        path.reset();
    }

}
