/*
 * Whenever proportion is above zero, replaces the height spec with an exact height of width times
 * proportion, rounded. Otherwise it measures like a plain FrameLayout.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width: height = width * proportion (when proportion > 0).
 */
public class ScaleFrameLayout extends FrameLayout {

    /**
     * Zero by default, which turns the sizing off. Subclasses can set it directly, without the
     * relayout that setProportion requests.
     */
    protected float proportion;

    public ScaleFrameLayout(Context context) {
        this(context, null);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProportion(float proportion) {
        // Setting an equal value skips requestLayout.
        if (this.proportion != proportion) {
            this.proportion = proportion;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (proportion > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds to nearest: a width of 375 at 0.5 gives 187.5 + 0.5 = 188 px. The incoming
            // height spec is ignored.
            int height = (int) (width * proportion + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
