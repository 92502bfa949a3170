/*
 * A text view sized to one line of text plus its right compound drawable, with the drawable's
 * bottom aligned to the bottom padding line. onMeasure forces an exact size from text width,
 * drawable size and paddings. onDraw then draws the drawable just after the text, and draws the
 * text itself on that bottom line in the colour for the current state.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.calsalor.yiyoushuo.widget.ColorUtils;

public class AlignBottomDrawableTextView extends AppCompatTextView {

    /**
     * Fetched again on every measure, so drawables set after construction are used from the next
     * layout pass.
     */
    private Drawable[] compoundDrawables;
    private TextPaint textPaint;
    private Rect bounds;

    public AlignBottomDrawableTextView(Context context) {
        this(context, null);
    }

    public AlignBottomDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignBottomDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.compoundDrawables = getCompoundDrawables();
        this.textPaint = getPaint();
        bounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        compoundDrawables = getCompoundDrawables();
        Drawable rightDrawable = compoundDrawables[2];
        // Example: padding 8 and 8, a drawable 24 wide, text 100 wide and compound padding 4 give
        // an exact width of 144.
        int width = (int) (getPaddingLeft() + getPaddingRight() + rightDrawable.getIntrinsicWidth() + textPaint.measureText(getText().toString()));
        width = MeasureSpec.makeMeasureSpec(width + getCompoundDrawablePadding(), MeasureSpec.EXACTLY);
        int fontHeight = rightDrawable.getIntrinsicHeight();
        // Takes the taller of drawable and font: a 20px drawable beats a font height of 18.3,
        // while a font height of 22.6 rounds to 23.
        int height = fontHeight > ColorUtils.getFontHeight(textPaint) ?
                fontHeight : (int) (ColorUtils.getFontHeight(textPaint) + 0.5);
        height = MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom() + height, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (compoundDrawables != null) {
            Drawable rightDrawable = compoundDrawables[2];
            if (rightDrawable != null) {
                int textWidth = (int) (textPaint.measureText(getText().toString()) + 0.5);
                int totalHeight = getHeight();
                // In this branch super.onDraw is not called; the view places the drawable after
                // the text width plus compound padding and draws the text itself.
                int rightDrawableLeft = getPaddingLeft() + getCompoundDrawablePadding() + textWidth;
                int rightDrawableBottom = totalHeight - getPaddingBottom();
                int rightDrawableTop = rightDrawableBottom - rightDrawable.getIntrinsicHeight();
                int rightDrawableRight = rightDrawableLeft + rightDrawable.getIntrinsicWidth();
                bounds.set(rightDrawableLeft, rightDrawableTop, rightDrawableRight, rightDrawableBottom);
                rightDrawable.setBounds(bounds);
                ColorStateList colorStateList = getTextColors();
                int color = colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
                textPaint.setColor(color);
                rightDrawable.draw(canvas);
                canvas.drawText(getText().toString(), getPaddingLeft(), getHeight() - getPaddingBottom(), textPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
