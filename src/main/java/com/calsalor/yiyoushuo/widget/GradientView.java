/*
 * A FrameLayout that fills its measured area with a linear gradient drawn over a solid background
 * color. Nothing extra is drawn until setGradientParams builds the shader. The gradient
 * coordinates are in the view's own pixels, and the rectangle always spans 0,0 to the measured
 * size, so the tile mode decides what shows outside the start and end points.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class GradientView extends FrameLayout {
    private float startY;
    private float endX;
    private float endY;
    private LinearGradient gradient;
    private float startX;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs the measured size on every pass, for tracing layout.
        Log.i("GradientView", "onMeasure, " + getMeasuredWidth() + ", " + getMeasuredHeight());
    }

    /**
     * @param color: 渐变的颜色，最后一个同时用作背景色
     */
    public void setGradientParams(float startX, float startY, float endX, float endY, int[] color, 
                                  float[] position, Shader.TileMode tileMode) {
        // The color array must not be empty, because its last entry becomes the background; for
        // example, {red, blue} gives a blue background.
        setGradientParams(startX, startY, endX, endY, color, position, tileMode, color[color.length - 1]);
    }

    public void setGradientParams(float startX, float startY, float endX, float endY,
                                  int[] color, float[] position, Shader.TileMode tileMode, int backgroundColor){
        // Before the first layout the measured size logged here is 0 by 0.
        Log.i("GradientView", "setGradientParams, " + getMeasuredWidth() + ", " + getMeasuredHeight());
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        // LinearGradient rejects fewer than two colors, or a position array whose length differs
        // from the colors; a null position array spreads the colors evenly.
        this.gradient = new LinearGradient(startX, startY, endX, endY, color, position, tileMode);
        // Setting a background lets this ViewGroup run onDraw at all, and it also redraws the
        // view, so no separate invalidate is needed for the new shader.
        setBackgroundColor(backgroundColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null){
            Paint paint = new Paint();
            // The shader supplies the colors; the opaque black only gives the paint full alpha,
            // which the shader output is multiplied by.
            paint.setColor(Color.BLACK);
            paint.setShader(gradient);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(),
                    paint);
        }
    }

}
