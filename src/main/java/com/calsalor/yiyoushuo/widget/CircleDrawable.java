/*
 * Draws an anti-aliased filled circle with an optional ring border, sized from the bounds given to
 * setBounds. draw reads the RectF stored there, so setBounds must run before the first draw.
 */
package com.calsalor.yiyoushuo.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable{

    private Paint paint = new Paint();
    private RectF bounds;
    private int fillColor;
    private int borderColor;
    /**
     * Ring thickness in pixels, subtracted from the outer radius; it stays zero with the
     * one-argument constructor.
     */
    private int borderWidth;


    public CircleDrawable(int fillColor){
        paint.setAntiAlias(true);
        this.fillColor = fillColor;
    }

    public CircleDrawable(int fillColor,int borderWidth,int borderColor){
        paint.setAntiAlias(true);
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {

        // The border circle is painted first at full radius and the fill goes on top of it, which
        // leaves a ring; for right=100, bottom=100 and borderWidth=4 the centre is (50,50), the
        // outer radius 50 and the fill radius 46.
        paint.setColor(borderColor);
        canvas.drawCircle(bounds.right / 2, bounds.bottom / 2, bounds.right / 2, paint);

        paint.setColor(fillColor);
        canvas.drawCircle(bounds.right / 2, bounds.bottom / 2, bounds.right / 2 - borderWidth, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
