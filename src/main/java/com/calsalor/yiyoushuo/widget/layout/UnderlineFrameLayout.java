/*
 * Frame layout that draws one horizontal line, along either its bottom or its top, with inset
 * ends, a thickness and a colour read from XML attributes. The constructor reads the five
 * attributes into fields and builds the paint, and onDraw uses them on every draw. Only the colour
 * can be changed later, through setStrokeColor. The line is drawn in onDraw, before the children,
 * so children can cover it.
 */
package com.calsalor.yiyoushuo.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class UnderlineFrameLayout extends FrameLayout{

    private Paint paint;
    private float paddingStart = 0;
    private float paddingEnd = 0;
    private int lineThickness = 0;
    private int lineColor = 0;
    /**
     * 0 draws along the bottom, 1 along the top, and any other value draws no line.
     */
    private int alignMode = 0;

    public UnderlineFrameLayout(Context context) {
        this(context, null);
    }

    public UnderlineFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any attribute missing from the XML falls back to 0; a stroke width of 0 makes Paint draw
        // a one-pixel hairline.
        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.UnderlineLayout);
        paddingStart = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlinePaddingStart, 0);
        paddingEnd = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlinePaddingEnd, 0);
        lineThickness = array.getDimensionPixelSize(R.styleable.UnderlineLayout_underlineThickness, 0);
        lineColor = array.getColor(R.styleable.UnderlineLayout_underlineColor, 0);
        alignMode = array.getInt(R.styleable.UnderlineLayout_underlineAlign, 0);
        // The TypedArray is handed back for reuse here, so every value must already be copied into
        // a field.
        array.recycle();
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineThickness);
        paint.setAntiAlias(true);
        // ViewGroups skip onDraw by default; clearing this flag is what makes the line appear.
        setWillNotDraw(false);
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alignMode == 0) {
            // The stroke is centred on y, so with height 100 and thickness 4 the line's centre is
            // at 96 and it covers 94 to 98, leaving a 2 px gap above the bottom edge.
            canvas.drawLine(paddingStart, getHeight() - lineThickness, getWidth() - paddingEnd, getHeight() - lineThickness, paint);
        } else if (alignMode == 1) {
            // Top mode mirrors this: with thickness 4 the centre is at y 4 and the stroke covers 2
            // to 6.
            canvas.drawLine(paddingStart, lineThickness, getWidth() - paddingEnd, lineThickness, paint);
        }
    }
}
