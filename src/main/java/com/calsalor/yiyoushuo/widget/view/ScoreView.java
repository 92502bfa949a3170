/*
 * Draws a row of five stars whose fill shows a score from 0 to 10. setScore clamps and stores the
 * score and asks for a redraw, and onMeasure sizes the row from its height. onDraw reuses one path
 * for every slot: it paints each star grey, then paints a clipped slice of it in the fill color.
 * Each star stands for two points, so a score of 7 fills three stars and half of the fourth.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars for a score out of 10 (each star is 2 points; half stars are drawn half filled).
 */
public class ScoreView extends View {

    private static final int STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float score;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFB400);
    }

    public void setScore(float score) {
        // Clamping keeps the filled count in onDraw between 0 and 5, so 12 draws as 10 and -1
        // draws as 0.
        this.score = Math.max(0, Math.min(10, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded or zero height falls back to 12dp, so the stars never get a zero size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || h == 0) {
            h = (int) (12 * getResources().getDisplayMetrics().density);
        }
        // The width asks for five squares of side h and four gaps of h/4. For h = 40 that is 200 +
        // 4 * 10 = 240, which resolveSize then fits to the width spec.
        int w = resolveSize(h * STARS + h / 4 * (STARS - 1), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        if (size <= 0) {
            return;
        }
        // Leftover width is spread over the four gaps. When the view is narrower than five
        // squares, the negative result is clamped to 0 and the stars touch.
        int gap = Math.max(0, (getWidth() - size * STARS) / (STARS - 1));
        float filled = score / 2f;
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            canvas.drawPath(star, emptyPaint);
            // This star's share of the fill. For a score of 7, filled is 3.5, so star 3 gets 0.5
            // and star 4 gets -0.5, which is clamped to 0.
            float part = Math.max(0, Math.min(1, filled - i));
            if (part > 0) {
                canvas.save();
                // The clip limits the fill paint to the left fraction of this star's square. save
                // and restore drop the clip before the next star is drawn.
                canvas.clipRect(left, 0, left + size * part, size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // The path has ten points 36 degrees apart, alternating between the outer and inner
            // radius, starting at -90 degrees so the first tip points straight up.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
