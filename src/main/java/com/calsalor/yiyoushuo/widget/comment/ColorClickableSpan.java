/*
 * Span that draws its text in one fixed colour, with no underline or shadow; its onClick does
 * nothing, so callers override it.
 */
package com.calsalor.yiyoushuo.widget.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {

    private int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false); //去掉下划线
        // Also drops any shadow the paint carries.
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {

    }
}
