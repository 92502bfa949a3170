/*
 * Clips the drawn content to a circle centred in the view, with a radius of half the shorter side,
 * by rebuilding a path on each draw.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to the largest centred circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change takes effect. For a 100 by 60 view the circle is
        // centred at (50, 30) with radius 30.
        clip.reset();
        float w = getWidth();
        float h = getHeight();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // Only what onDraw paints is clipped. The background is drawn by View.draw before onDraw
        // and stays rectangular.
        super.onDraw(canvas);
        canvas.restore();
    }
}
