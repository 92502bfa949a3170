/*
 * A view that draws an icon centred at the top and a single-line title centred below it. Under an
 * AT_MOST spec the width is the icon width plus horizontal padding, and the height stacks padding,
 * icon, icon padding and text height. Other modes take the spec size as given. onDraw relies on
 * textHeight computed in onMeasure.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class CompatVerticalButton extends View {

    protected Drawable icon;
    protected int iconWidth;
    protected int iconHeight;
    protected int iconPadding;
    protected String title;
    protected Paint titlePaint;
    /**
     * Ascent-to-descent height of the title font, rounded up; used by onDraw to centre the title.
     */
    private int textHeight;

    public CompatVerticalButton(Context context) {
        this(context, null);
    }

    public CompatVerticalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.CompatVerticalButton);
        // Both are null when the attribute is missing or the view is made in code; onDraw skips them then.
        icon = ta.getDrawable(R.styleable.CompatVerticalButton_cvbIcon);
        iconWidth = (int) ta.getDimension(R.styleable.CompatVerticalButton_cvbIconWidth, 0);
        iconHeight = (int) ta.getDimension(R.styleable.CompatVerticalButton_cvbIconHeight, 0);
        iconPadding = (int) ta.getDimension(R.styleable.CompatVerticalButton_cvbIconPadding, 0);
        title = ta.getString(R.styleable.CompatVerticalButton_cvbTitle);
        int textSize = (int) ta.getDimension(R.styleable.CompatVerticalButton_cvbTitleSize, 0);
        int textColor = ta.getColor(R.styleable.CompatVerticalButton_cvbTitleColor, Color.BLACK);
        ta.recycle();

        titlePaint = new TextPaint();
        titlePaint.setTextSize(textSize);
        titlePaint.setColor(textColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
    }

    public void setIcon(Drawable iconDrawable) {
        this.icon = iconDrawable;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setTitleColor(int titleColor) {
        titlePaint.setColor(titleColor);
        invalidate();
    }

    public void setTitleSize(int titleSize) {
        titlePaint.setTextSize(titleSize);
        // A new size changes textHeight, so a new measure is requested.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float fontTotalHeight = titlePaint.descent() - titlePaint.ascent();
        textHeight = (int) Math.ceil(fontTotalHeight);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = getPaddingLeft() + getPaddingRight()
                    + iconWidth;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            // Example: no padding, an icon 48 high, icon padding 8 and text height 20 give 76.
            heightSize = getPaddingTop() + getPaddingBottom()
                    + iconHeight + iconPadding + textHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves to the horizontal centre below the top padding, then back by half the icon width
        // so the icon is centred. The next translate undoes that shift and moves below the icon
        // and its padding.
        canvas.translate(getWidth() / 2, getPaddingTop());
        canvas.translate(-iconWidth / 2, 0);
        if (icon != null) {
            icon.setBounds(0, 0, iconWidth, iconHeight);
            icon.draw(canvas);
        }

        canvas.translate(iconWidth / 2, iconHeight + iconPadding);
        // Baseline that centres the text box within textHeight; centre alignment centres it on x
        // 0. Example: ascent -16, descent 4 and height 20 give 10 + 6 = 16.
        float dy = (textHeight / 2) - (titlePaint.descent() + titlePaint.ascent()) / 2;
        if (title != null) {
            canvas.drawText(title, 0, dy, titlePaint);
        }
    }
}
