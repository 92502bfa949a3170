/*
 * Draws divider lines on chosen edges of a RelativeLayout, after the children have been drawn. By
 * default only a bottom line is drawn, in a light grey. Edge flags, padding use, insets, width and
 * color come from the same LineLayout attributes as the linear variant. Padding and size are read
 * again on every draw. Line coordinates sit directly on the padded or inset edges, with no
 * half-stroke offset.
 */
package com.calsalor.yiyoushuo.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calsalor.yiyoushuo.AppStyleables;
import com.calsalor.yiyoushuo.R;

/**
 * 带分割线的RelativeLayout
 */
public class LineRelativeLayout extends RelativeLayout {
    /**
     * This is used as the line color when the lineColor attribute is absent.
     */
    private static final int DEFAULT_LINE_COLOR = 0xFFDDDDDD;
    private Paint paint;
    private int paddingLeft, paddingRight, paddingBottom, paddingTop;
    private int lineColor = DEFAULT_LINE_COLOR;
    private int viewWidth;
    private boolean lineVisible = true;
    private int viewHeight;
    private boolean topLine = false, bottomLine = true, leftLine = false, rightLine = false;
    private boolean useTopPadding = true, useLeftPadding = true, useRightPadding = true, useBottomPadding = true;
    /**
     * This stays an int, so the stroke width is a whole number of pixels. It defaults to 1 when
     * the attribute is absent.
     */
    private int lineWidth;
    private int startInset, endInset;
    private boolean fitHeight;

    public LineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LineLayout);
        fitHeight = ta.getBoolean(R.styleable.LineLayout_lineFitHeight, false);
        topLine = ta.getBoolean(R.styleable.LineLayout_lineTop, false);
        leftLine = ta.getBoolean(R.styleable.LineLayout_lineLeft, false);
        rightLine = ta.getBoolean(R.styleable.LineLayout_lineRight, false);
        bottomLine = ta.getBoolean(R.styleable.LineLayout_lineBottom, true);
        useTopPadding = ta.getBoolean(R.styleable.LineLayout_lineUseTopPadding, true);
        useLeftPadding = ta.getBoolean(R.styleable.LineLayout_lineUseLeftPadding, true);
        useRightPadding = ta.getBoolean(R.styleable.LineLayout_lineUseRightPadding, true);
        useBottomPadding = ta.getBoolean(R.styleable.LineLayout_lineUseBottomPadding, true);
        lineWidth = ta.getDimensionPixelSize(R.styleable.LineLayout_lineWidth, 1);
        lineColor = ta.getColor(R.styleable.LineLayout_lineColor, lineColor);
        startInset = ta.getDimensionPixelSize(R.styleable.LineLayout_lineStartInset, startInset);
        endInset = ta.getDimensionPixelSize(R.styleable.LineLayout_lineEndInset, endInset);
        ta.recycle();
        initPaint();
        // Without this, a ViewGroup that draws no background skips onDraw, and no line would be
        // drawn.
        setWillNotDraw(false);
    }

    public LineRelativeLayout(Context context) {
        // With null attrs the defaults apply: a 1 px bottom line in the default color, inset by
        // the padding.
        this(context, null);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding and size are reloaded each frame, so padding changes and resizes show up on the
        // next draw.
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        viewHeight = getHeight();
        viewWidth = getWidth();
        if (lineVisible) {
            paint.setColor(lineColor);
            float left, right, bottom, top;
            // The stroke is centred on these coordinates, half of it on each side. Example:
            // paddingBottom 0, viewHeight 100 and a 2 px width put the bottom line's centre at y =
            // 100.
            left = useLeftPadding ? paddingLeft + startInset : startInset;
            right = useRightPadding ? viewWidth - paddingRight - endInset : viewWidth - endInset;
            bottom = useBottomPadding ? viewHeight - paddingBottom : viewHeight;
            top = useTopPadding ? paddingTop : 0;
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
     * This setter and setLineColor skip the redraw when the value is unchanged.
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
