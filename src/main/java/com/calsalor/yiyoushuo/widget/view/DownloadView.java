/*
 * Draws a pill-shaped download button whose look depends on a DownloadState, and turns clicks into
 * DownloadCallback calls. onDraw picks a draw method by state. Most states draw a rounded outline
 * with a centred label. DOWNLOADING instead runs a five-step AnimPhase sequence. Each step starts
 * a ValueAnimator from onDraw; the animator's update listener writes shared fields such as
 * fillColor, textColor, innerOffset, animatedTextSize and strokeColor, then calls invalidate().
 * Its end listener advances phase and clears currentAnimator. onLayout has to run before drawing,
 * because it sets the sizes and padded bounds that every draw method reads.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calsalor.yiyoushuo.widget.ColorUtils;

public class DownloadView extends View implements View.OnClickListener {


    /**
     * Replaces any earlier callback. With null, clicks are still handled but no callback method is
     * called.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * onClick calls exactly one of these methods per click, chosen from the current state; several
     * states share onStart.
     */
    public interface DownloadCallback {
        void onSubscribe();

        void onStart();

        void onPause();

        void onCancel();

        void onInstall();
    }

    /**
     * Each constant holds label, the text drawn centred in the button while in that state.
     */
    public enum DownloadState {

        SUBSCRIBE("预约"),
        UPDATE("更新"),
        PRE_DOWNLOAD("下载"),
        DOWNLOADING("暂停"),
        WAIT_DOWNLOAD("等待下载"),
        CONTINUE_DOWNLOAD("继续"),
        DOWNLOAD_ERROR("下载失败"),
        DOWNLOAD_COMPLETE("安装");

        private String label;

        DownloadState(String label) {
            this.label = label;
        }

        /**
         * This text differs from label and only feeds the log line in onDraw; drawn text always
         * comes from label.
         */
        @Override
        public String toString() {
            switch (this) {
                case SUBSCRIBE:
                    return "***预约***";
                case UPDATE:
                    return "***更新***";
                case PRE_DOWNLOAD:
                    return "***安装***";
                case DOWNLOADING:
                    return "***下载中***";
                case WAIT_DOWNLOAD:
                    return "***等待下载***";
                case CONTINUE_DOWNLOAD:
                    return "***继续下载***";
                case DOWNLOAD_ERROR:
                    return "***下载错误***";
                case DOWNLOAD_COMPLETE:
                    return "***下载完成***";
                default:
                    return "unknown state";
            }
        }
    }

    /**
     * onDraw and onClick both read this. In this class only the animator end listeners assign it,
     * and nothing here redraws when it changes, so whoever sets it must also trigger a redraw.
     */
    DownloadState state = DownloadState.PRE_DOWNLOAD;

    /**
     * Step of the DOWNLOADING animation; it only matters while state is DOWNLOADING and returns to
     * FIRST when FIFTH ends.
     */
    AnimPhase phase = AnimPhase.FIRST;

    private Paint strokePaint; // 圆角边框画笔
    private Paint fillPaint;   // 填充画笔
    private Paint textPaint;   // 文字画笔
    private DownloadCallback downloadCallback;

    /**
     * Also reused by drawExpandFill, which draws without measuring, so it keeps whatever the
     * previous measuring draw stored.
     */
    private Rect textBounds; //文字大小，测量时用

    /**
     * Half the pill height, its corner radius, and the progress circle's radius; onLayout sets it.
     */
    private int radius;      //圆半径
    /**
     * Fraction from 0 to 1; drawCircleProgress turns it into a sweep of progress * 360 degrees.
     */
    private float progress = 0.0F;  //进度
    private int primaryColor = 0xFF00CD97;
    private int accentColor = 0xFF00CD97;
    private int defaultTextColor = 0xFFB9B9B9;//默认文字颜色
    private int textSize = 28;


    private int textColor;     //文字颜色
    private int fillColor;     //填充颜色
    private int strokeColor;     //边框颜色

    /**
     * Text size written by the FIRST-to-SECOND text animator and read only by drawTextShrink.
     */
    private int animatedTextSize;

    /**
     * Checked in phase FOURTH; once true, the next draw resets it and moves on to FIFTH.
     */
    private boolean progressDone; //当前进度是否完成

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int defaultSpacing = 10;

    private int viewWidth;   //控件宽度
    private int viewHeight;  // 控件高度

    /**
     * Animated between the padded half-width and radius: the collapse animator shrinks it, the
     * expand animator grows it.
     */
    private int innerOffset; //填充区域的半宽

    /**
     * Non-null while a phase animator runs. The phase code checks it so that repeated onDraw calls
     * don't start a second animator.
     */
    Animator currentAnimator;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The stroke width 5 only lasts until the first layout with changed == true, which replaces
     * it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textBounds = new Rect();

        // Read here so there are values before the first layout; onLayout reads them again.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();

        // This has to go through super, because this class's own setOnClickListener override
        // discards its argument.
        super.setOnClickListener(this);
    }

    /**
     * Fits the pill into the padded area: its height is 2 * radius, and its width is capped so it
     * is at least three times its height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            int maxWidth = viewWidth - paddingLeft - paddingRight;
            int maxHeight = viewHeight - paddingTop - paddingBottom;
            // Example: padded area 300x80 gives 100 > 80, so radius = 40. A padded area 240x100
            // gives 80 > 100 false, so radius = 240 / 6 = 40.
            if (maxWidth / 3 > maxHeight) {
                radius = maxHeight / 2;
            } else {
                radius = maxWidth / 6;
            }
            // 缩短一些半径
            final int reduceValue = radius / 12;
            // With radius 40, reduceValue = 40 / 12 = 3 and radius becomes 37. Integer division
            // makes reduceValue 0 when radius is under 12, and then nothing shrinks.
            radius -= reduceValue;
            // These paddings are reset from getPadding*() at the start of each layout pass with
            // changed == true, then grow by reduceValue once.
            paddingLeft += reduceValue;
            paddingRight += reduceValue;
            paddingTop += reduceValue;
            paddingBottom += reduceValue;

            // The label scales with the button height, because text size equals radius.
            textSize = radius;
            // The stroke is centred on the path, so half of it lies outside the rectangle; the
            // matching padding increase keeps it inside the view. A width of 0 draws an Android
            // hairline.
            strokePaint.setStrokeWidth(reduceValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every frame and prints the state through toString, not label.
        Log.i("submit","cur state: "+state);

        // Every constant has a case, so each state draws something.
        switch (state) {
            case PRE_DOWNLOAD:
                drawPreDownload(canvas);
                break;
            case DOWNLOADING:
                drawDownloading(canvas);
                break;
            case DOWNLOAD_COMPLETE:
                drawComplete(canvas);
                break;
            case WAIT_DOWNLOAD:
                drawWaitDownload(canvas);
                break;
            case CONTINUE_DOWNLOAD:
                drawContinueDownload(canvas);
                break;
            case DOWNLOAD_ERROR:
                drawError(canvas);
                break;
            case SUBSCRIBE:
                drawSubscribe(canvas);
                break;
            case UPDATE:
                drawUpdate(canvas);
                break;
        }
    }

    /**
     * Ignores outside listeners, so the internal listener registered in init stays in place and
     * clicks always reach onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // ignore
    }

    @Override
    public void onClick(View v) {

        // PRE_DOWNLOAD, CONTINUE_DOWNLOAD, DOWNLOAD_ERROR and UPDATE all map to onStart.
        // DOWNLOADING maps to onPause and WAIT_DOWNLOAD to onCancel.
        switch (state) {
            case PRE_DOWNLOAD: {
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                }
            }
            break;
            case DOWNLOADING:
                if (downloadCallback != null) {
                    downloadCallback.onPause();
                }
                break;
            case DOWNLOAD_COMPLETE:
                if (downloadCallback != null) {
                    downloadCallback.onInstall();
                }
                break;
            case WAIT_DOWNLOAD:
                if (downloadCallback != null) {
                    downloadCallback.onCancel();
                }
                break;
            case CONTINUE_DOWNLOAD:
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                }
                break;
            case DOWNLOAD_ERROR:
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                }
                break;
            case SUBSCRIBE:
                if (downloadCallback != null) {
                    downloadCallback.onSubscribe();
                }
                break;
            case UPDATE:
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                }
                break;
        }
    }

    /**
     * Outline spans the padded width, from viewHeight/2 - radius to viewHeight/2 + radius, with
     * corner radius equal to radius, so both ends are semicircles. The label starts half its
     * measured width left of centre, with its baseline half its height below centre. For example,
     * a label 60 wide and 28 tall in a 300x80 view is drawn at x = 120, y = 54.
     */
    private void drawSubscribe(Canvas canvas) {
        strokePaint.setColor(primaryColor);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * Draws exactly as drawSubscribe; only the label, taken from state, differs.
     */
    private void drawUpdate(Canvas canvas) {
        strokePaint.setColor(primaryColor);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * Also the idle look shown before a DOWNLOADING run starts its FIRST phase.
     */
    private void drawPreDownload(Canvas canvas) {
        strokePaint.setColor(primaryColor);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * Phase order is FIRST (fill fades in, text turns light), SECOND (text grows), THIRD (pill
     * collapses to a circle), FOURTH (progress ring), FIFTH (circle widens back to a filled pill),
     * then DOWNLOAD_COMPLETE.
     */
    private void drawDownloading(Canvas canvas) {
        switch (phase) {
            case FIRST:
                // The animator is created lazily on the first draw of the phase and then drives
                // further draws through invalidate().
                if (currentAnimator == null) {
                    currentAnimator = createColorAnimator(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The end listener calls no redraw, so the next phase's animator only
                            // starts on the next onDraw.
                            state = DownloadState.DOWNLOADING;
                            phase = AnimPhase.SECOND;
                            currentAnimator = null;
                        }
                    });
                    currentAnimator.start();
                }
                drawExpandFill(canvas);
                break;
            case SECOND:
                if (currentAnimator == null) {
                    currentAnimator = createTextSizeAnimator(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            state = DownloadState.DOWNLOADING;
                            phase = AnimPhase.THIRD;
                            currentAnimator = null;
                        }
                    });
                    currentAnimator.start();
                }
                drawTextShrink(canvas);
                break;
            case THIRD:
                if (currentAnimator == null) {
                    currentAnimator = createCollapseAnimator(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            state = DownloadState.DOWNLOADING;
                            phase = AnimPhase.FOURTH;
                            currentAnimator = null;
                        }
                    });
                    currentAnimator.start();
                }
                drawSplitFill(canvas);
                break;
            case FOURTH:
                // FOURTH has no animator; it is driven only by progress and progressDone and
                // redraws only when something invalidates the view.
                if (!progressDone) {
                    drawCircleProgress(canvas);
                } else {
                    // Resets progress for a later run. This frame draws nothing, and FIFTH starts
                    // on the following draw.
                    progressDone = false;
                    progress = 0f;
                    state = DownloadState.DOWNLOADING;
                    phase = AnimPhase.FIFTH;
                    currentAnimator = null;
                }
                break;
            case FIFTH:
                if (currentAnimator == null) {
                    currentAnimator = createExpandAnimator(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Leaves DOWNLOADING and resets phase, so the next DOWNLOADING run
                            // starts again from FIRST.
                            state = DownloadState.DOWNLOAD_COMPLETE;
                            phase = AnimPhase.FIRST;
                            currentAnimator = null;
                        }
                    });
                    currentAnimator.start();
                }
                drawMergeFill(canvas);
                break;
            default:
                // ignore
                break;
        }
    }


    /**
     * Sets no stroke or fill colour, so both paints keep the colours they last had. After a full
     * DOWNLOADING run, the fill is fully opaque accentColor from the last expand frame.
     */
    private void drawWaitDownload(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }


    /**
     * Uses the same inherited paint colours as drawWaitDownload; only the label differs.
     */
    private void drawContinueDownload(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * Uses the same inherited paint colours as drawWaitDownload; only the label differs.
     */
    private void drawError(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * Drawn right after FIFTH, so the fill usually stays the opaque accent left by the expand
     * animator.
     */
    private void drawComplete(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }


    /**
     * Over 300 ms, the fill alpha rises from 0 to 255; for example, fraction 0.5 gives alpha 127.
     * The text colour is blended by ColorUtils between defaultTextColor and opaque white.
     */
    private ValueAnimator createColorAnimator(Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f,
                1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because ofFloat produces Float values.
                float fraction = (float) animation.getAnimatedValue();
                fillColor = ColorUtils.applyAlpha((int) (0xFF * fraction), accentColor);
                textColor = ColorUtils.blendColor(fraction, defaultTextColor, 0xFFFFFFFF);
                invalidate();
            }
        });

        valueAnimator.addListener(listener);

        return valueAnimator;
    }

    private ValueAnimator createTextSizeAnimator(Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f,
                1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Integer arithmetic: with radius 37, 37 * 3 / 8 = 13 and 37 / 8 = 4, so the size
                // grows from 13 to 17. Math.abs has no effect, since fraction stays between 0 and
                // 1.
                animatedTextSize = (int) (radius * 3 / 8 + radius / 8 * Math.abs(fraction));
                invalidate();
            }
        });

        valueAnimator.addListener(listener);

        return valueAnimator;
    }

    /**
     * Over 400 ms, shrinks the pill to a circle, fades the fill out, and blends the outline from
     * primaryColor toward defaultTextColor.
     */
    private ValueAnimator createCollapseAnimator(Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f,
                1.0f);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Example: padded width 294 and radius 37 give a half-width of 147, so innerOffset
                // goes from 147 down to 37, which leaves a 74-wide circle.
                innerOffset = radius + (int) ((1f - fraction) * ((viewWidth - paddingRight -
                        paddingLeft) / 2 - radius));
                fillColor = ColorUtils.applyAlpha((int) ((1f - fraction) * 0xFF), accentColor);
                strokeColor = ColorUtils.blendColor(fraction, primaryColor, defaultTextColor);
                invalidate();
            }
        });

        valueAnimator.addListener(listener);

        return valueAnimator;
    }

    /**
     * The reverse of the collapse, over 600 ms: innerOffset grows from radius back to the padded
     * half-width while the fill alpha rises from 0 to 255.
     */
    private ValueAnimator createExpandAnimator(Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f,
                1.0f);
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                fillColor = ColorUtils.applyAlpha((int) (0xFF * fraction), accentColor);
                innerOffset = radius + (int) (((viewWidth - paddingLeft - paddingRight) / 2 -
                        radius) * fraction);
                invalidate();
            }
        });

        valueAnimator.addListener(listener);

        return valueAnimator;
    }

    /**
     * The label is not measured here, so centring and size come from the last measuring draw while
     * textColor fades.
     */
    private void drawExpandFill(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setColor(textColor);

        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * The fill keeps the colour from the last expand frame, and the text keeps textColor from
     * phase FIRST; only the size is animated.
     */
    private void drawTextShrink(Canvas canvas) {
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, strokePaint);
        canvas.drawRoundRect(new RectF(paddingLeft, viewHeight / 2 - radius, viewWidth -
                paddingRight, viewHeight / 2 + radius), radius, radius, fillPaint);

        textPaint.setTextSize(animatedTextSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }

    /**
     * The fill is drawn before the stroke so the outline stays visible on top.
     */
    private void drawSplitFill(Canvas canvas) {
        int splitLeft = viewWidth / 2 - innerOffset;
        int splitRight = viewWidth / 2 + innerOffset;

        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(splitLeft, viewHeight / 2 - radius, splitRight,
                viewHeight / 2 + radius), radius, radius, fillPaint);
        strokePaint.setColor(strokeColor);
        canvas.drawRoundRect(new RectF(splitLeft, viewHeight / 2 - radius, splitRight,
                viewHeight / 2 + radius), radius, radius, strokePaint);
    }

    /**
     * Android angles start at 3 o'clock and run clockwise, so 270 is the top. Progress 0.25 sweeps
     * 90 degrees, to the 3 o'clock point.
     */
    private void drawCircleProgress(Canvas canvas) {
        strokePaint.setColor(defaultTextColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, strokePaint);
        strokePaint.setColor(primaryColor);
        canvas.drawArc(new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth /
                        2 + radius,
                viewHeight / 2 + radius), 270, progress * 360, false, strokePaint);

        textPaint.setColor(defaultTextColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(state.label, 0, state.label.length(), textBounds);
        canvas.drawText(state.label, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 +
                textBounds.height() / 2, textPaint);
    }


    /**
     * Sets no stroke colour, so the outline uses the last stroke colour; after drawCircleProgress
     * has run, that is primaryColor.
     */
    private void drawMergeFill(Canvas canvas) {
        int splitLeft = viewWidth / 2 - innerOffset;
        int splitRight = viewWidth / 2 + innerOffset;

        canvas.drawRoundRect(new RectF(splitLeft, viewHeight / 2 - radius, splitRight,
                viewHeight / 2 + radius), radius, radius, strokePaint);
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(splitLeft, viewHeight / 2 - radius, splitRight,
                viewHeight / 2 + radius), radius, radius, fillPaint);
    }


    /**
     * Gives no-op start, cancel and repeat handlers, so each phase only has to write
     * onAnimationEnd. It is an inner class, so those handlers can assign state, phase and
     * currentAnimator.
     */
    abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Declaration order is the order drawDownloading steps through them.
     */
    enum AnimPhase {
        FIRST, SECOND, THIRD, FOURTH, FIFTH
    }
}
