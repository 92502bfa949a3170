/*
 * A LinearLayoutManager whose smoothScrollToPosition scrolls at a fixed, configurable number of
 * milliseconds per pixel. It does this through an inner LinearSmoothScroller that asks the outer
 * manager for the scroll direction.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 慢速平滑滚动至指定item
 *
 */

public class SmoothScrollLineLayoutManager extends LinearLayoutManager {

    /**
     * The constructor always overwrites this, so 0.3 is never used by this code.
     */
    private float speedFactor = 0.3f;

    public SmoothScrollLineLayoutManager(Context context, float speedFactor) {
        super(context);
        this.speedFactor = speedFactor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, because a smooth scroller targets a single
        // position.
        RecyclerView.SmoothScroller linearSmoothScroller = new LineSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class LineSmoothScroller extends LinearSmoothScroller {

        LineSmoothScroller(Context context) {
            super(context);
        }

        /**
         * The outer manager's vector tells the scroller which way to move toward a target that is
         * not yet laid out.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SmoothScrollLineLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        /**
         * Multiplying and then dividing by density cancels out, so the result is speedFactor
         * itself. Example: at 0.3, a 1000-pixel run is timed at about 300 ms on any screen.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 返回滑动一个pixel需要多少毫秒
            return displayMetrics.density * speedFactor / displayMetrics.density;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Defers to the default fit calculation, so the snap preference still decides where
            // the target item lands.
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }
    }
}
