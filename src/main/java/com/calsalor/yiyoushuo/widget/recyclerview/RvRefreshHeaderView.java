/*
 * A pull-to-refresh header that shows an arrow, a progress bar, a success icon and a status text.
 * It switches between them as the refresh library reports drag movement, refreshing, completion
 * and reset. While the user pulls, the arrow turns up or down when the drag distance crosses the
 * header height. A flag makes sure each turn animation starts only once.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.calsalor.yiyoushuo.R;

public class RvRefreshHeaderView extends SwipeRefreshHeaderLayout{

    private TextView refreshText;
    private ImageView arrowView,successView;
    private ProgressBar progressBar;
    private Animation rotateUpAnimation,rotateDownAnimation;
    /**
     * Field initializers run after the superclass constructor, so getResources() is already
     * available here. This height is the drag distance that separates "pull down" from "release to
     * refresh".
     */
    private int headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_twitter);
    /**
     * This records whether the arrow currently points up, so a turn animation is not restarted on
     * every move event.
     */
    private boolean arrowFlipped = false;

    public RvRefreshHeaderView(Context context) {
        this(context, null);
    }

    public RvRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    /**
     * The callbacks below use these views directly, so the header must be inflated from a layout
     * that contains all four ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshText = findViewById(R.id.tvRefresh);
        arrowView = findViewById(R.id.ivArrow);
        successView = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onRefresh() {
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        refreshText.setText(R.string.cube_ptr_refreshing);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int currentPos, boolean isComplete, boolean automatic) {
        // Moves that arrive after completion leave the success state shown by onComplete
        // untouched.
        if(!isComplete){
            arrowView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            successView.setVisibility(GONE);
            // Example: headerHeight 100 and currentPos 120 show the release text and turn the
            // arrow up once. Dropping back to 80 turns it down again. A position of exactly 100
            // changes nothing.
            if (currentPos > headerHeight) {
                refreshText.setText(R.string.cube_ptr_release_to_refresh);
                if (!arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    arrowFlipped = true;
                }
            } else if (currentPos < headerHeight){
                if (arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                    arrowFlipped = false;
                }
                refreshText.setText(R.string.cube_ptr_pull_down);
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // The flag is cleared so that the next pull starts with the arrow pointing down and the
        // up-turn animation plays again.
        arrowFlipped = false;
        successView.setVisibility(VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        refreshText.setText(R.string.cube_ptr_refresh_complete);
    }

    @Override
    public void onReset() {
        // Every indicator is hidden and the text is left as it was, ready for the next onMove.
        arrowFlipped = false;
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
