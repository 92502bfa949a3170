/*
 * A star rating that shows a value and lets the user pick one by touch. Attributes set the star
 * count, size, height, spacing, offset and the three drawables. onMeasure sizes the view and sets
 * the touch step, and onDraw lays out filled, then at most one half, then empty stars from
 * userStars. Touch works only when a listener is set: it maps x to a whole count from 1 to
 * starCount and reports changes. Touch does not change userStars, so the caller must pass the
 * choice back through setUserStars to update the display.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class RatingLayout extends View {
    private int starCount;
    private Drawable starHalf;
    private Drawable starEmpty;
    private Drawable starFilled;
    /**
     * This is the displayed value, a multiple of 0.5 between 0 and starCount once
     * setUserStarsInner accepts it.
     */
    private float userStars;
    private StarClickListener starClickListener;
    private int starSize;
    private int starHeight;
    private int starSpacing;
    private Rect bounds = new Rect();
    /**
     * This is the last count reported to the listener; it starts at 0, so the first touch always
     * reports.
     */
    private int selectedStars;
    private int starStep;
    /**
     * This shift applies to both drawing and touch mapping, and it defaults to half the spacing.
     */
    private int offsetX;

    public RatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.RatingLayout);
        // starCount is read before setUserStars, because the range check needs it.
        starCount = ta.getInt(R.styleable.RatingLayout_rlStarCount, 5);
        starSize =  ta.getDimensionPixelSize(R.styleable.RatingLayout_rlStarSize, ScreenUtils.dp2px(8f));
        starHeight = ta.getDimensionPixelSize(R.styleable.RatingLayout_rlStarHeight, starSize);
        starSpacing = ta.getDimensionPixelSize(R.styleable.RatingLayout_rlStarSpacing, ScreenUtils.dp2px(0f));
        offsetX = ta.getDimensionPixelSize(R.styleable.RatingLayout_rlOffsetX, starSpacing / 2);
        starFilled = ta.getDrawable(R.styleable.RatingLayout_rlStarFilled);
        starHalf = ta.getDrawable(R.styleable.RatingLayout_rlStarHalf);
        starEmpty = ta.getDrawable(R.styleable.RatingLayout_rlStarEmpty);
        float startStars = ta.getFloat(R.styleable.RatingLayout_rlStars, 0);
        // setUserStars compares against the initial 0, so a starting value below 0.5 returns early
        // and is never validated.
        setUserStars(startStars);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(starCount * starSize + starCount * starSpacing, starHeight);
        // One touch step is size + spacing. Size 24, spacing 8 and offsetX 4 give a step of 32,
        // so x = 70 falls in the 3rd star.
        starStep = starSize + starSpacing;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (starClickListener != null){
            // getAction is not masked, so the extra pointers of a multi-touch do not match; a tap
            // with no movement is reported only on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                // starStep comes from onMeasure. The int cast rounds toward zero, so an x up to
                // one step left of offsetX still gives 0 + 1 = 1; for example, x 10 with offsetX 4
                // and step 32 gives 1.
                int selectedStars = (int) ((event.getX() - offsetX) / starStep) + 1;
                if (selectedStars < 1){
                    selectedStars = 1;
                }
                if (selectedStars > starCount){
                    selectedStars = starCount;
                }
                if (this.selectedStars != selectedStars){
                    this.selectedStars = selectedStars;
                    if (starClickListener!= null){
                        starClickListener.onStarClick(this.selectedStars);
                    }
                }
            }
            // Consuming every event while a listener is set keeps the MOVE and UP events of the
            // gesture coming to this view.
            return true;
        }
        return false;
    }

    public float getUserStars(){
        return userStars;
    }

    public void setUserStars(float starts){
        // Values are compared by half-star bucket: 3.2 and 3.4 both give 6 and are ignored. From
        // 3.0, a value of 3.7 gives bucket 7, goes on, and fails the multiple-of-0.5 check.
        if ((int) (starts / 0.5f) == (int) (userStars / 0.5f)){
            return;
        }
        setUserStarsInner(starts);


    }

    private void setUserStarsInner(float starts){
        // For example, 3.7 / 0.5 = 7.4, which leaves a remainder of 0.4 and throws. Negative
        // values and values above starCount are refused next.
        if (starts / 0.5f % 1 > 0){
            throw new UnsupportedOperationException("starts:" + starts + ", must be times of 0.5");
        }
        if (starts < 0){
            throw new UnsupportedOperationException("starts:" + starts + ", invalid");
        }
        if (starts > starCount){
            throw new UnsupportedOperationException("starts:" + starts + ", invalid");
        }
        this.userStars = starts;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(offsetX, 0);
        bounds.set(0, 0, 0, starHeight);
        // For example, with 5 stars and userStars 3.5, there are 3 filled stars, empty = (int) 1.5
        // = 1, and 3 + 1 < 5 draws one half star; with 4.0 there are 4 filled, 1 empty and no
        // half. Each drawable must be set whenever that kind of star can be drawn.
        int filled = (int) userStars;
        int empty = (int) (starCount - userStars);
        for (int i = 0;i < filled;i++){
            bounds.right = bounds.left + starSize;
            starFilled.setBounds(bounds);
            starFilled.draw(canvas);
            bounds.left += starSize + starSpacing;
        }
        if (filled + empty < starCount){
            bounds.right = bounds.left + starSize;
            starHalf.setBounds(bounds);
            starHalf.draw(canvas);
            bounds.left += starSize + starSpacing;
        }
        for (int i = 0;i < empty;i++){
            bounds.right = bounds.left + starSize;
            starEmpty.setBounds(bounds);
            starEmpty.draw(canvas);
            bounds.left += starSize + starSpacing;
        }
    }

    public void setStarClickListener(StarClickListener starClickListener){
        this.starClickListener = starClickListener;
    }

    public interface StarClickListener{
        /**
         * The listener receives the whole-star count, widened to float.
         */
        void onStarClick(float stars);
    }
}
