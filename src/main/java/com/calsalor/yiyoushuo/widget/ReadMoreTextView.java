/*
 * A TextView that caps text at readMaxLines with an end ellipsis and reserves a strip toggleHeight
 * pixels tall below it for a toggle label. onMeasure sets ellipsisState: 0 when nothing is cut, 1
 * when text is cut at the limit, and 2 when more than readMaxLines lines show. Only states 1 and 2
 * add the strip, draw a label (collapseText for 1, expandText for 2) and handle taps in it. A tap
 * in the strip changes maxLines, which causes a new measure and a new state. It can also dispatch
 * ClickableSpan clicks itself.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class ReadMoreTextView extends AppCompatTextView {

    private Paint paint = new Paint();
    /**
     * This is set by a down inside the strip, so an up there toggles only when the gesture started
     * there.
     */
    private boolean touchingToggle = false;
    private int ellipsisState = 0;

    private int readMaxLines;
    private int toggleHeight;
    private float textSize;
    private int textColor;
    private String collapseText;
    private String expandText;
    private boolean clickableSpans;
    private int alignment;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    /**
     * 当文字长度超过一定行数之后，显示“收起”，文字被收起，显示“展开”
     * 点击展开/收起的文字之后，依照默认情况
     * attrs的内容应该包含：readMaxLine, textSize, textColor, toggleHeight，toggleGravity
     */
    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ReadMoreTextView);
        readMaxLines = ta.getInteger(R.styleable.ReadMoreTextView_rmtMaxLines, 3);
        // Both defaults of 30 are raw pixels, since getDimension returns pixels.
        textSize = ta.getDimension(R.styleable.ReadMoreTextView_rmtToggleSize, 30);
        textColor = ta.getColor(R.styleable.ReadMoreTextView_rmtToggleColor, Color.BLACK);
        toggleHeight = (int) ta.getDimension(R.styleable.ReadMoreTextView_rmtToggleHeight, 30);
        collapseText = ta.getString(R.styleable.ReadMoreTextView_rmtCollapseText);
        expandText = ta.getString(R.styleable.ReadMoreTextView_rmtExpandText);
        clickableSpans = ta.getBoolean(R.styleable.ReadMoreTextView_rmtClickableSpans, false);
        alignment = ta.getInt(R.styleable.ReadMoreTextView_rmtToggleAlignment, 2);
        ta.recycle();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Alignment 2 means right and 0 means left, and any other value means center; onDraw uses
        // the same mapping for the label's x.
        paint.setTextAlign(alignment == 2 ? Paint.Align.RIGHT
                : alignment == 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
        // These two calls give the initial collapsed state.
        this.setMaxLines(readMaxLines);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setReadMaxLines(int readMaxLines) {
        this.readMaxLines = readMaxLines;
        // In state 2 the text is expanded, so the new limit is only stored and takes effect on the
        // next collapse.
        if (ellipsisState != 2) {
            setMaxLines(readMaxLines);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 查询用于显示文本的控件在纵向占用的行数
        int textDisplayLines = getLayout().getLineCount();
        int maxLines = getMaxLines();
        if (textDisplayLines > maxLines) {
            textDisplayLines = maxLines;
        }

        // After expansion maxLines is 100. For example, with readMaxLines 3, six lines of text
        // show 3 with an ellipsis (state 1), and after the toggle they show all 6 (state 2).
        if (textDisplayLines > readMaxLines) {
            ellipsisState = 2;
        } else {
            // 总行数不大于默认行数时
            // 查看显示的最后一行是否有被省略的内容
            int ellipsisCount = getLayout().getEllipsisCount(textDisplayLines - 1);
            if (ellipsisCount > 0) {
                ellipsisState = 1;
            } else {
                ellipsisState = 0;
            }
        }

        if (ellipsisState == 1 || ellipsisState == 2) {
            // The extra height goes below the text, and the label is drawn in it.
            setMeasuredDimension(width, height + toggleHeight);
        }



    }

    private void toggleExpansion() {
        if (ellipsisState == 1) {
            // Text longer than 100 lines stays cut even when expanded. setMaxLines requests a
            // layout, which reruns onMeasure and updates the state.
            setMaxLines(100);
        } else if (ellipsisState == 2) {
            setMaxLines(readMaxLines);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果不需要展开按钮，放弃处理点击事件
        if (ellipsisState == 0) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        // The strip is the bottom toggleHeight pixels of the whole view, bottom padding included.
        if (event.getY() > getMeasuredHeight() - toggleHeight) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchingToggle = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchingToggle) {
                        toggleExpansion();
                    }
                    break;
                default:
                    break;
            }
            // Every event inside the strip is consumed, so TextView never sees taps there.
            return true;
        }

        if (clickableSpans && getText() instanceof Spanned) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下只检测是否点击在段落上，而不做点击响应
                    return true;
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Removing padding and adding scroll turns the touch point into layout
                    // coordinates.
                    x -= getTotalPaddingLeft();
                    y -= getTotalPaddingTop();

                    x += getScrollX();
                    y += getScrollY();
                    Layout layout = getLayout();
                    int line = layout.getLineForVertical(y);
                    int offset = layout.getOffsetForHorizontal(line, x);

                    // A zero-length range returns the spans that cover that character, and only
                    // the first one is clicked.
                    ClickableSpan spans[] = ((Spanned) getText()).getSpans(offset, offset,
                            ClickableSpan.class);

                    if (spans.length != 0) {
                        spans[0].onClick(this);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        // Any event that reaches this point clears the flag before default TextView handling.
        touchingToggle = false;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ellipsisState == 1 || ellipsisState == 2) {
            float x = alignment == 2 ? canvas.getWidth() - getPaddingRight()
                    : alignment == 0 ? getPaddingLeft() : canvas.getWidth() / 2;
            // Subtracting half of descent plus ascent centers the text vertically in the strip;
            // for example, toggleHeight 30 with ascent -22 and descent 6 puts the baseline 15 - 8
            // = 7 px above the strip's bottom, which lies above the bottom padding.
            float y = canvas.getHeight() - getPaddingBottom() - toggleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(ellipsisState == 1 ? collapseText : expandText, x, y, paint);
        }
    }
}
