/*
 * A text view that gives its compound drawables fixed sizes from XML attributes or setters. Before
 * each measure it sets every drawable's bounds to its stored size and passes them back through
 * setCompoundDrawables, which uses bounds as set rather than intrinsic sizes. A side whose stored
 * width or height is 0 keeps the bounds its drawable already had.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class CompatTextView extends AppCompatTextView {

    // 左
    private int leftWidth;
    private int leftHeight;
    // 上
    private int topWidth;
    private int topHeight;
    // 右
    private int rightWidth;
    private int rightHeight;
    // 下
    private int bottomWidth;
    private int bottomHeight;

    /**
     * Reads no attributes, so all sizes start at 0 until a sized setter is used.
     */
    public CompatTextView(Context context) {
        super(context, null);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CompatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * getDimensionPixelOffset truncates to whole pixels; a missing attribute gives 0.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.CompatTextView);
        leftWidth = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatLeftWidth, 0);
        leftHeight = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatLeftHeight, 0);
        topWidth = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatTopWidth, 0);
        topHeight = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatTopHeight, 0);
        rightWidth = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatRightWidth, 0);
        rightHeight = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatRightHeight, 0);
        bottomWidth = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatBottomWidth, 0);
        bottomHeight = ta.getDimensionPixelOffset(R.styleable.CompatTextView_compatBottomHeight, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are applied before super.onMeasure so the text measurement sees the sized
        // drawables.
        applyDrawableBounds();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the size first, so the next measure applies it again, then installs the drawable.
     */
    public void setDrawableLeft(Drawable drawable, int width, int height) {
        this.leftWidth = width;
        this.leftHeight = height;
        setDrawableLeft(drawable);
    }

    /**
     * Sizes the drawable with the stored left size and keeps the other three sides as they are.
     */
    public void setDrawableLeft(Drawable drawable) {
        setDrawableBounds(drawable, leftWidth, leftHeight);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableRight(Drawable drawable, int width, int height) {
        this.rightWidth = width;
        this.rightHeight = height;
        setDrawableRight(drawable);
    }

    /**
     * Same as setDrawableLeft, for the right slot.
     */
    public void setDrawableRight(Drawable drawable) {
        setDrawableBounds(drawable, rightWidth, rightHeight);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public int getLeftWidth() {
        return leftWidth;
    }

    public int getLeftHeight() {
        return leftHeight;
    }

    /**
     * The loop covers the four slots in order left, top, right, bottom; null slots are skipped by
     * setDrawableBounds.
     */
    private void applyDrawableBounds() {
        Drawable[] drawables = getCompoundDrawables();

        for (int i = 0; i < drawables.length; ++i) {
            switch (i) {
                case 0: // 左
                    setDrawableBounds(drawables[0], leftWidth, leftHeight);
                    break;

                case 1: //上
                    setDrawableBounds(drawables[1], topWidth, topHeight);
                    break;

                case 2: //右
                    setDrawableBounds(drawables[2], rightWidth, rightHeight);
                    break;

                case 3: //下
                    setDrawableBounds(drawables[3], bottomWidth, bottomHeight);
                    break;
            }
        }

        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }


    private void setDrawableBounds(Drawable d, int w, int h) {
        if (d != null && w != 0 && h != 0) {
            d.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
