/*
 * Shows a score on a 0 to 10 scale as starCount stars, including a partly filled star. setScore
 * turns the score into whole stars and a fraction. onDraw draws every empty star, then overlays
 * filled stars for the whole part. When the filled drawable is a BitmapDrawable, it also draws the
 * left fraction of that bitmap over the next star. The measured size comes only from padding, star
 * size and the gaps between stars.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class RatingView extends View {

    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    private float score;
    private int[] starLevels;
    private int starSize;
    private int starSpacing;
    private int starCount;
    private Rect filledRect = new Rect();
    private Rect clipRect = new Rect();

    /**
     * These two fields are derived by setScore and only read by onDraw, so changing the count or
     * score must go through setScore to keep them current.
     */
    private int fullStars = 0;
    private float partialFraction = 0f;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.RatingView);
        if (ta != null) {
            starCount = ta.getInt(R.styleable.RatingView_rvStarCount, 5);
            starSize = ta.getDimensionPixelSize(R.styleable.RatingView_rvStarSize,
                    ScreenUtils.dp2px(8f));
            starSpacing = ta.getDimensionPixelSize(R.styleable.RatingView_rvStarSpacing,
                    ScreenUtils.dp2px(0f));
            filledDrawable = ta.getDrawable(R.styleable.RatingView_rvFilledDrawable);
            emptyDrawable = ta.getDrawable(R.styleable.RatingView_rvEmptyDrawable);
            score = ta.getFloat(R.styleable.RatingView_rvScore, 0);
            ta.recycle();
        }
        starLevels = new int[starCount];
        // This runs after starCount is read, because the divisor in setScore depends on it.
        setScore(score);
    }

    public void setParam(int starCount, int starSize, int starSpacing,
                         int filledRes, int emptyRes) {
        this.starCount = starCount;
        this.starSize = starSize;
        this.starSpacing = starSpacing;
        // setParam does not resize starLevels.
        this.filledDrawable = getResources().getDrawable(filledRes);
        this.emptyDrawable = getResources().getDrawable(emptyRes);
        requestLayout();
        // Rerunning setScore rescales the stars for the new count; for example, score 7 with 10
        // stars gives 7 full stars.
        setScore(score);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; for example, 5 stars of 20 px with 4 px spacing and no
        // padding give 5*20 + 4*4 = 116 by 20.
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + starCount * starSize
                + (starCount - 1) * starSpacing, getPaddingTop()
                + getPaddingBottom() + starSize);
    }

    public void setScore(float score) {
        // Uses float division: 10f/starCount. For 5 stars the divisor is 2, so score 7 gives 3.5
        // stars, fullStars 3 and partialFraction 0.5.
        this.score = score;
        // A score above 10 gives more full stars than starCount.
        float star = score / (10f / starCount);
        fullStars = (int) star;
        partialFraction = star - fullStars;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // All empty stars are drawn first, so the filled and partial stars cover them.
        for (int i = 0; i < starCount; i++) {
            emptyDrawable.setBounds(i * starSize + i * starSpacing, 0, i
                    * starSize + i * starSpacing + starSize, starSize);
            emptyDrawable.draw(canvas);
        }
        for (int i = 0; i < fullStars; i++) {
            filledDrawable.setBounds(i * starSize + i * starSpacing, 0, i
                    * starSize + i * starSpacing + starSize, starSize);
            filledDrawable.draw(canvas);
        }
        // With any other drawable type the partial star is skipped and only whole stars show.
        if (filledDrawable instanceof BitmapDrawable) {
            Bitmap filledBitmap = ((BitmapDrawable) filledDrawable).getBitmap();
            int filledBitmapWidth = filledBitmap.getWidth();
            int filledBitmapHeight = filledBitmap.getHeight();
            // The source is the left fraction of the bitmap; for example, a 40 px wide bitmap at
            // fraction 0.5 uses 20 px.
            filledRect.set(0, 0, (int) (filledBitmapWidth * partialFraction),
                    filledBitmapHeight);
            // The target starts where the next star starts and is fraction times starSize wide;
            // with 3 full stars, size 20 and spacing 4 at 0.5, that is 72 to (int)(12 + 70) = 82.
            clipRect.set(fullStars * starSpacing + fullStars * starSize, 0,
                    (int) (fullStars * starSpacing + (fullStars + partialFraction) * starSize),
                    starSize);
            // Source and target shrink by the same fraction, so the partial star keeps the full
            // star's scale.
            canvas.drawBitmap(filledBitmap, filledRect, clipRect, null);
        }
    }
}
