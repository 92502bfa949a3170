/*
 * A radio button used as a bottom-bar tab that, after setHasTip(true), paints a red dot over its
 * normal drawing on every redraw until the flag is cleared; the flag and the paint are its only
 * state.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * A tab of the home screen's bottom bar; with a tip set it draws a small red dot at its top right.
 */
public class HomeBottomTab extends RadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasTip;

    public HomeBottomTab(Context context) {
        this(context, null);
    }

    public HomeBottomTab(Context context, AttributeSet attrs) {
        // Defaulting to the platform radio button style keeps tabs created from XML looking like
        // ordinary radio buttons.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public HomeBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.RED);
    }

    public void setHasTip(boolean hasTip) {
        this.hasTip = hasTip;
        // invalidate makes onDraw run again, so the dot appears or disappears at once instead of
        // waiting for some unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasTip) {
            // The dot has a 4dp radius and is centered 12dp right of the middle and two radii
            // (8dp) below the top, so its upper edge sits 4dp from the top.
            float radius = ScreenUtils.dp2px(4f);
            canvas.drawCircle(getWidth() / 2f + ScreenUtils.dp2px(12f), radius * 2, radius, dotPaint);
        }
    }
}
