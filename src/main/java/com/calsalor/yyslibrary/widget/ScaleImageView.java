package com.calsalor.yyslibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.calsalor.yyslibrary.R;

/**
 * An ImageView that can set its height from its width using a height-to-width ratio. It also draws
 * an optional foreground drawable on top of the image, which follows the view's pressed and other
 * states.
 */
public class ScaleImageView extends AppCompatImageView {
    /**
     * This is height divided by width. A value of 0 or less turns off the forced height.
     */
    private float proportion;
    private Drawable foregroundDrawable;

    /**
     * Built in code this way, the view starts with proportion 0 and no foreground until the
     * setters are called.
     */
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * 在XML文件中添加属性，该属性用于设置ImageView的高宽比
         */

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        proportion = mTypedArray.getFloat(R.styleable.ScaleImageView_proportion, 0);
        foregroundDrawable = mTypedArray.getDrawable(R.styleable.ScaleImageView_foregroundDrawable);
        mTypedArray.recycle();
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        // Proportion is only used in onMeasure, so a new layout pass is needed before it takes
        // effect.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // Passing the view's current state lets a selector foreground change, for example,
            // when pressed.
            int[] mDrawableState = getDrawableState();
            foregroundDrawable.setState(mDrawableState);

            // Bounds are set on every draw so the foreground always covers the view's current
            // size.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    public void setForegroundDrawable(Drawable foregroundDrawable) {
        this.foregroundDrawable = foregroundDrawable;
        invalidate();
    }


    /**
     * 人为加了一个属性用来设置图片高度与宽度之比
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && proportion > 0) {
            //指定了宽度，通过其计算高度
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: an exact width of 400 with proportion 0.75 gives a height of 300, and any
            // fraction is cut off. The parent's height spec is ignored here.
            int height = (int) ((float) width * proportion);
            setMeasuredDimension(width, height);
            //将宽度或者高度调用 setMesureDimension 方法完成设置
        } else {
            // If the width is not exact, or no proportion is set, the normal ImageView measuring
            // is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
