/*
 * Shows its text as one line between two "#" marks and, when the width is capped and too narrow,
 * cuts the text and adds "..." before the closing mark. setText(String) only stores the text; each
 * onMeasure works out the width and the cut point, then pushes the built string into the view.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextPaint;

public class TextViewWithSign extends AppCompatTextView {
    int ellipsisIndex = -1;
    private TextPaint paint;

    public TextViewWithSign(Context context) {
        super(context);
        paint = getPaint();

        setSingleLine();
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = measureWidth(widthMeasureSpec);
        int mHeight = getMeasuredHeight();
        setMeasuredDimension(mWidth,mHeight);

        // The display string is rebuilt on every measure from the ellipsisIndex that measureWidth
        // just set.
        setText(getShowText(), BufferType.NORMAL);
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        ellipsisIndex = -1;
        // With an exact width the text is never cut, even if it does not fit.
        if(mode == MeasureSpec.EXACTLY){
            result = size;
        } else {
            // Starts from padding plus the width of the two "#" marks.
            result = getPaddingLeft() + getPaddingRight() + (int)(paint.measureText("#") * 2);
            result += (int)(paint.measureText(text));
            if(mode == MeasureSpec.AT_MOST && size < result) {
                // Too wide: fit as many characters as possible followed by "..."
                int resultTmp = getPaddingLeft() + getPaddingRight() + (int)(paint.measureText("#") * 2);
                resultTmp += (int)(paint.measureText("..."));
                // Example: size 100, padding 0, "#" 10 wide, "..." 15, each character 10: the
                // start is 35, characters 0–5 fit (95), character 6 would reach 105, so
                // ellipsisIndex is 6 and the width is 95.
                for(int i=0;i<text.length();i++){
                    char ch = text.charAt(i);
                    float w = resultTmp + paint.measureText("" + ch);
                    if(w<=size){
                        resultTmp = (int)w;
                    }else {
                        ellipsisIndex = i;
                        break;
                    }
                }
                result = resultTmp;
            }
        }
        return result;
    }

    private String text;
    /**
     * Overloads the TextView setter without showing anything; the text must be set this way before
     * the first measure, since measureWidth reads its length.
     */
    public void setText(String text) {
        this.text = text;
        ellipsisIndex = -1;
    }

    private CharSequence getShowText(){
        StringBuilder sb = new StringBuilder();
        if(ellipsisIndex == -1) {
            sb.append("#").append(text).append("#");
        } else {
            sb.append("#").append(text.subSequence(0,ellipsisIndex)).append("...").append("#");
        }
        return sb;
    }
}
