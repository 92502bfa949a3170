/*
 * Draws three dots in a single row, sized from the view height and spread to fill the width. The
 * dot at focusedPos is opaque white and the rest are translucent white.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots (the three guide pages) with the current one highlighted.
 */
public class HorizontalDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 3;
    private int focusedPos;

    public HorizontalDotView(Context context) {
        super(context);
    }

    public HorizontalDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A position outside 0 to 2 leaves every dot translucent.
     */
    public void setFocusedPos(int position) {
        focusedPos = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        if (radius <= 0 || count <= 0) {
            return;
        }
        // Spaces the dots so the first touches the left edge and the last touches the right.
        // Example: a 100 by 10 view gives radius 5 and gap (100 - 30) / 2 = 35, so the centres are
        // at 5, 45 and 85.
        float gap = count > 1 ? (getWidth() - radius * 2 * count) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == focusedPos ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(radius + i * (radius * 2 + gap), radius, radius, paint);
        }
    }
}
