/*
 * Touch handling for reply rows that highlights the pressed link, or the whole row when no link is
 * pressed, and fires the link on release. ACTION_DOWN finds the ClickableSpan under the finger,
 * selects its range and covers it with a BackgroundColorSpan; with no span it paints the widget
 * background instead. ACTION_UP calls the first span's onClick and clears the highlight, the
 * selection and the background. Actions other than down, up and move only clear the highlight. The
 * spans found on down are kept in fields for the matching up, so each TextView needs its own
 * instance, and every event is also passed to Touch.onTouchEvent, whose result is returned.
 */
package com.calsalor.yiyoushuo.widget.comment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calsalor.yiyoushuo.app.utils.Logger;

public class ReplyLinkMovementMethod extends BaseMovementMethod {
    private int backgroundColor;

    public final String TAG = ReplyLinkMovementMethod.class.getSimpleName();

    public ReplyLinkMovementMethod(int highlightColor, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.highlightColor=highlightColor;
    }

    private boolean highlightEnabled = true;
    private int highlightColor;

    private void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Adding 0.5 before the cast rounds to the nearest pixel. Padding is then removed
                // and scroll added to get layout coordinates: x 20.6 becomes 21, minus padding 8,
                // plus scroll 0, giving 13.
                int x = (int) (event.getX() + 0.5f);
                int y = (int) (event.getY() + 0.5f);

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // These are the spans that cover that character offset; only the first one is used
                // below.
                clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

                if (clickableSpans.length > 0) {
                    // highlight the touched link
                    setHighlightEnabled(false);
                    Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                    selectedSpan = new BackgroundColorSpan(highlightColor);
                    buffer.setSpan(selectedSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // no link touched, highlight the whole view
                    setHighlightEnabled(true);
                    widget.setBackgroundColor(backgroundColor);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (clickableSpans.length > 0) {
                    clickableSpans[0].onClick(widget);
                    if (selectedSpan != null) {
                        buffer.removeSpan(selectedSpan);
                    }
                }
                Selection.removeSelection(buffer);
                widget.setBackgroundResource(android.R.color.transparent);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                if (selectedSpan != null) {
                    buffer.removeSpan(selectedSpan);
                }
                widget.setBackgroundResource(android.R.color.transparent);
                break;
        }
        Logger.debug(TAG, "Action:" + event.getAction()+":"+Touch.onTouchEvent(widget, buffer, event));
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private BackgroundColorSpan selectedSpan;
    private ClickableSpan[] clickableSpans;
}
