/*
 * Draws optional divider lines on the top, bottom, left and right edges of a LinearLayout, after
 * the children have been drawn. The constructor reads which edges get a line, the color, stroke
 * width and start/end insets from the LineLayout attributes. On the first onDraw it caches padding
 * and size, and every later draw reuses that cache. Each side can be inset by padding and by half
 * the stroke width. The setters change flags or color and then request a redraw.
 */
package com.calsalor.yiyoushuo.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.AppStyleables;
import com.calsalor.yiyoushuo.R;

/**
 * 带分割线的LinearLayout
 */
public class LineLinearLayout extends LinearLayout {
    private Paint paint;
    private int paddingLeft, paddingRight, paddingBottom, paddingTop;
    private int lineColor;
    private int viewWidth;
    private int viewHeight;
    private boolean lineVisible = true;
    private boolean useLeftPadding = true, useRightPadding = true, useBottomPadding = true, useTopPadding = true;
    /**
     * Lines are drawn only on edges whose flag is true. With no attributes set, no edge gets a
     * line, because every one of these defaults to false.
     */
    private boolean topLine = false, bottomLine = false, leftLine = false, rightLine = false;
    private float lineWidth = 1;
    private int startInset, endInset;
    private boolean firstDraw = true;
    private float halfLineWidth;
    private boolean autoHeight = false;

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LineLayout);
        autoHeight = ta.getBoolean(R.styleable.LineLayout_lineFitHeight, false);
        useLeftPadding = ta.getBoolean(R.styleable.LineLayout_lineUseLeftPadding, true);
        useRightPadding = ta.getBoolean(R.styleable.LineLayout_lineUseRightPadding, true);
        useBottomPadding = ta.getBoolean(R.styleable.LineLayout_lineUseBottomPadding, true);
        useTopPadding = ta.getBoolean(R.styleable.LineLayout_lineUseTopPadding, true);
        // If the lineColor attribute is absent, the field keeps its int default of 0, so the color
        // stays 0.
        lineColor = ta.getColor(R.styleable.LineLayout_lineColor, lineColor);
        topLine = ta.getBoolean(R.styleable.LineLayout_lineTop, topLine);
        bottomLine = ta.getBoolean(R.styleable.LineLayout_lineBottom, bottomLine);
        leftLine = ta.getBoolean(R.styleable.LineLayout_lineLeft, false);
        rightLine = ta.getBoolean(R.styleable.LineLayout_lineRight, false);
        // The dimension is rounded to whole pixels before it is stored in the float. The default
        // is 1 px.
        lineWidth = ta.getDimensionPixelSize(R.styleable.LineLayout_lineWidth, 1);
        startInset = ta.getDimensionPixelSize(R.styleable.LineLayout_lineStartInset, startInset);
        endInset = ta.getDimensionPixelSize(R.styleable.LineLayout_lineEndInset, endInset);
        ta.recycle();
        // The stroke is centred on the coordinate passed to drawLine. Shifting each edge inward by
        // half the stroke keeps the whole line inside the box formed by padding and insets.
        halfLineWidth = lineWidth / 2;
        initPaint();
        // A LinearLayout skips onDraw unless this flag is cleared, and the lines would never
        // appear.
        setWillNotDraw(false);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
    }

    /**
     * The arguments are ordered top, left padding, bottom, right padding. Unlike the one-argument
     * overload, this method redraws even when nothing changed.
     */
    public void setLineVisible(boolean topLine, boolean useLeftPadding, boolean bottomLine, boolean useRightPadding) {
        this.topLine = topLine;
        this.useLeftPadding = useLeftPadding;
        this.bottomLine = bottomLine;
        this.useRightPadding = useRightPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding, width and height are read only once. Later changes to size or padding are not
        // picked up, except the height when lineFitHeight is set.
        if (firstDraw) {
            firstDraw = false;
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
            paddingTop = getPaddingTop();
            viewHeight = getHeight();
            viewWidth = getWidth();
        }
        if (lineVisible) {
            // With lineFitHeight set, the height is refreshed on every draw, so the bottom, left
            // and right lines follow a layout whose height changes.
            if (autoHeight) viewHeight = getHeight();
            paint.setColor(lineColor);
            float left, right, bottom, top;
            // Example: paddingLeft 16, startInset 8 and lineWidth 2 give halfLineWidth 1. The
            // result is left = 16 + 1 + 8 = 25, or 9 when the left padding is ignored. With
            // viewWidth 300, paddingRight 16 and endInset 0, right = 300 - 16 - 0 - 1 = 283.
            left = useLeftPadding ? paddingLeft + halfLineWidth + startInset : startInset + halfLineWidth;
            right = useRightPadding ? viewWidth - paddingRight - endInset - halfLineWidth : viewWidth - endInset - halfLineWidth;
            bottom = useBottomPadding ? viewHeight - paddingBottom - halfLineWidth : viewHeight - halfLineWidth;
            top = useTopPadding ? paddingTop + halfLineWidth : halfLineWidth;
            if (bottomLine) {
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
            if (topLine) {
                canvas.drawLine(left, top, right, top, paint);
            }
            if (leftLine) {
                canvas.drawLine(left, top, left, bottom, paint);
            }
            if (rightLine) {
                canvas.drawLine(right, top, right, bottom, paint);
            }
        }
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setLineVisible(boolean v) {
        if (lineVisible != v) {
            this.lineVisible = v;
            invalidate();
        }
    }

    public void setLineColor(int color) {
        if (lineColor != color) {
            this.lineColor = color;
            invalidate();
        }
    }
}
