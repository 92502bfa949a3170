/*
 * Fills an oval with one color from the circleColor attribute, inside the view's padding. The
 * constructor builds the anti-aliased paint once. Each draw fits the oval to the box left after
 * padding, so unequal width and height give an ellipse rather than a circle.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class CircleView extends View {

    /**
     * Kept as a field and refilled on every draw, so onDraw allocates nothing.
     */
    private RectF oval = new RectF();

    private Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.CircleView);
        // The color falls back to transparent when the attribute is absent, and the view then
        // shows nothing.
        int color = ta.getColor(R.styleable.CircleView_circleColor, Color.TRANSPARENT);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Moving the origin past the left and top padding lets the oval start at 0,0 and still sit
        // inside the padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop()  - getPaddingBottom();
        oval.left = 0;
        oval.top = 0;
        oval.right = width;
        oval.bottom = height;
        canvas.drawOval(oval, paint);
    }
}
