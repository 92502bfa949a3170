/*
 * Draws its own background in three layers: the background drawable across the whole view, then
 * the progress drawable clipped to the left progress percent of the width, then the text on top.
 * setProgressBackground clears the view's normal background so only these layers show. The status
 * value is only stored and returned; drawing never reads it, and setting it does not redraw.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Download button: a text over a background whose left part, as wide as the progress (0-100), is
 * drawn with the progress drawable. It also keeps the download status its stylers set.
 */
public class ProgressTextView extends AppCompatTextView {

    private int progress;
    private int status;
    private Drawable backgroundDrawable;
    private Drawable progressDrawable;

    public ProgressTextView(Context context) {
        super(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100: -5 is stored as 0 and 130 as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setProgressBackground(Drawable background, Drawable progressDrawable) {
        this.backgroundDrawable = background;
        this.progressDrawable = progressDrawable;
        // Removes the standard background, which View.draw would otherwise paint under these
        // layers.
        setBackground(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, w, h);
            backgroundDrawable.draw(canvas);
        }
        // Nothing is clipped or drawn at zero progress.
        if (progressDrawable != null && progress > 0) {
            canvas.save();
            // Integer arithmetic truncates: 30 percent of a 199 px view clips at 5970 / 100 = 59
            // px.
            canvas.clipRect(0, 0, w * progress / 100, h);
            progressDrawable.setBounds(0, 0, w, h);
            progressDrawable.draw(canvas);
            canvas.restore();
        }
        // The text is drawn last so it sits above both drawables.
        super.onDraw(canvas);
    }
}
