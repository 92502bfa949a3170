/*
 * Fills its bounds with an anti-aliased rounded rectangle in one color, using either a fixed
 * corner radius or one computed from the bounds.
 */
package com.calsalor.yiyoushuo.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {

    private Paint paint = new Paint();
    private RectF bounds;
    private int radius;
    /**
     * Fixed corner radius. A value of zero or less, which is also the one-argument constructor's
     * default, makes draw use the computed radius.
     */
    private int cornerRadius;

    public RoundRectDrawable(int fillColor) {
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
    }

    public RoundRectDrawable(int fillColor, int cornerRadius) {
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
        // Scales the corners with the size: for right=300 and bottom=150 the radius is 150 * 7 /
        // 30 = 35, truncated to an int.
        radius = (int) (Math.min(right, bottom) * 7f / 30);
    }

    @Override
    public void draw(Canvas canvas) {

        if (cornerRadius <= 0) {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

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
