// Stand-in for ProperRatingBar (io.techery.properratingbar.ProperRatingBar): a row of five stars drawn in
// code, the first `rating` of them filled. While clickable (setClickable or android:clickable in the
// layout), a tap on a star sets the rating to that star and tells the listener.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ProperRatingBar extends View {

    private static final int TICKS = 5;
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private int rating;
    private RatingListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub, attrs reach only the View superclass, so the tick count stays at five and no
     * default rating is read; ProperRatingBar takes both from its prb_totalTicks and
     * prb_defaultRating attributes.
     */
    public ProperRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TICKS, rating));
        invalidate();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * TICKS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = tickWidth();
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < TICKS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            paint.setColor(i < rating ? COLOR_ON : COLOR_OFF);
            buildStar(cx, cy, size * 0.45f);
            canvas.drawPath(star, paint);
        }
    }

    private float tickWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) TICKS;
    }

    private void buildStar(float cx, float cy, float outer) {
        star.reset();
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int tick = (int) ((event.getX() - getPaddingLeft()) / tickWidth());
            setRating(tick + 1);
            if (listener != null) {
                listener.onRatePicked(this);
            }
            performClick();
        }
        return true;
    }
}
