/*
 * An ImageView whose height follows its width, or whose width follows its height, by the ratio in
 * proportion. An exact width takes priority, then an exact height. When neither is exact, or
 * proportion is 0 or less, normal ImageView measuring applies.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

/**
 * 按一定比例自适应调整图片显示区域大小
 */

public class ScaleImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * This is the ratio of height to width; the attribute's default of 0 turns the scaling off.
     */
    private float proportion;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ScaleImageView);
        this.proportion = ta.getFloat(R.styleable.ScaleImageView_proportion, 0);
        ta.recycle();
    }

    public void setProportion(float proportion) {
        // Setting the same value again skips a new layout.
        if (this.proportion != proportion) {
            this.proportion = proportion;
            requestLayout();
        }
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (proportion > 0) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // For example, width 300 with proportion 0.75 gives height 225.
                setMeasuredDimension(width, (int) (width * proportion));
                return;
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // For example, height 225 with proportion 0.75 gives width 300.
                setMeasuredDimension( (int) (height/ proportion), height);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
