/*
 * Vertical or horizontal LinearLayout that draws one line along its bottom or top, set up from the
 * same XML attributes as the frame version. Unlike that class, it has setters for stroke width,
 * colour, end insets and alignment. Each setter calls invalidate so the next onDraw uses the new
 * value. The line is drawn in onDraw, before the children, so they can cover it.
 */
package com.calsalor.yiyoushuo.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

/**
 * 下划线的 LinearLayout
 */

public class UnderlineLinearLayout extends LinearLayout {

    private Paint paint;
    private float paddingStart = 0;
    private float paddingEnd = 0;
    private int lineThickness = 0;
    private int lineColor = 0;
    /**
     * 0 puts the line at the bottom, 1 at the top, any other value hides it.
     */
    private int alignMode = 0;

    public UnderlineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderlineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes default to 0, which gives a transparent colour and a hairline stroke.
        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.UnderlineLayout);
        paddingStart = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlinePaddingStart, 0);
        paddingEnd = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlinePaddingEnd, 0);
        lineThickness = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlineThickness, 0);
        lineColor = array.getColor(R.styleable.UnderlineLayout_underlineColor, 0);
        alignMode = array.getInt(R.styleable.UnderlineLayout_underlineAlign, 0);
        array.recycle();
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineThickness);
        // Without this, onDraw is skipped for a ViewGroup and no line is ever drawn.
        setWillNotDraw(false);
    }

    /**
     * Only the paint width changes; the y position in onDraw still uses the thickness read from
     * XML. So with XML thickness 4 and setStrokeWidth(10), a 10 px stroke is centred 4 px from the
     * edge.
     */
    public void setStrokeWidth(int lineThickness) {
        paint.setStrokeWidth(lineThickness);
        invalidate();
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Insets are pixels from the left and right edges, because onDraw uses x = start and x = width
     * − end regardless of layout direction.
     */
    public void setLinePadding(int start, int end) {
        paddingStart = start;
        paddingEnd = end;
        invalidate();
    }

    /**
     * Takes the same codes as the XML attribute: 0 bottom, 1 top, other values draw nothing.
     */
    public void setUnderlineAlign(int align) {
        alignMode = align;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alignMode == 0) {
            // With height 60 and thickness 2, the stroke centre sits at y 58 and covers 57 to 59.
            canvas.drawLine(paddingStart, getHeight() - lineThickness, getWidth() - paddingEnd, getHeight() - lineThickness, paint);
        } else if (alignMode == 1) {
            canvas.drawLine(paddingStart, lineThickness, getWidth() - paddingEnd, lineThickness, paint);
        }
    }

}
