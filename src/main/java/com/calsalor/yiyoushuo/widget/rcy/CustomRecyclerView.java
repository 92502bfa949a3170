/*
 * Extends the smooth-scrolling list to report when a scroll comes to rest at either edge of the
 * data. Touch moves record the last vertical finger delta. Each scroll pass caches the first and
 * last visible adapter positions and the reverse flag taken from the layout manager. When the
 * scroll state turns idle, those cached values and the sign of the delta decide whether onReachEnd
 * or onReachStart is called on the registered callback, and a callback that also implements
 * ScrollDownCallback hears about each downward scroll step. The nested builder makes a vertical,
 * top-first linear list already wired to a callback.
 */
package com.calsalor.yiyoushuo.widget.rcy;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calsalor.yiyoushuo.app.utils.Logger;

public class CustomRecyclerView extends SmoothScrollRecycleView {

    /**
     * Per-span positions for staggered grids, allocated at the span count on the first scroll pass
     * and refilled on each later pass.
     */
    private int[] firstPositions, lastPositions;
    /**
     * Cached by onScrolled and read by isAtEnd and isAtStart when scrolling goes idle; both stay 0
     * until the first scroll pass.
     */
    private int lastVisiblePosition, firstVisiblePosition;
    private boolean reverseLayout;
    /**
     * Set from the first layout manager seen and then kept, so later calls reuse this type instead
     * of detecting it again.
     */
    private LAYOUT_MANAGER_TYPE layoutManagerType;

    private EdgeCallback actionCallback;
    private final String tag = "CustomRecyclerView";
    /**
     * deltaY is the change in Y from the last move, negative when the finger went up the screen;
     * it starts at 1, so before any move it counts as a downward drag.
     */
    private float lastTouchY = 0, deltaY = 1;

    public interface EdgeCallback {

        void onReachEnd();

        void onReachStart();

    }

    /**
     * Optional extension found with instanceof in onScrolled; a plain EdgeCallback receives only
     * the two edge events.
     */
    public interface ScrollDownCallback extends EdgeCallback {
        void onScrollDown();
    }

    public void setActionCallback(EdgeCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits so multi-touch variants of an action match the
        // plain constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE://移动
                // Example: a previous Y of 500 and a new Y of 480 give deltaY -20, an upward drag
                // that lets onReachEnd fire once scrolling stops at the end.
                deltaY = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                Logger.debug(tag, "onTouchEvent: disY  " + deltaY);
                break;
            case MotionEvent.ACTION_UP:
                // Only lastTouchY is reset; deltaY keeps its last value for the idle check that
                // follows the release.
                lastTouchY = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        LayoutManager layoutManager = getLayoutManager();
        // A GridLayoutManager passes the LinearLayoutManager test because it extends that class,
        // so it is typed LINEAR; a null manager or one outside these two families throws.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        // The reverse flag is read again on every call, even when the type was already fixed.
        switch (layoutManagerType) {
            case LINEAR:
                reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
                break;
            case GRID:
                reverseLayout = ((GridLayoutManager) layoutManager).getReverseLayout();
                break;
            case STAGGERED_GRID:
                reverseLayout = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
                break;
            default:
                break;
        }
    }

    // 滚动时记录首尾可见位置
    @Override
    public void onScrolled(int dx, int dy) {
        // Same type detection as in setLayoutManager, repeated here for the case where the type
        // was never set.
        super.onScrolled(dx, dy);

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                reverseLayout = linearLayoutManager.getReverseLayout();
                break;
            case GRID:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                reverseLayout = gridLayoutManager.getReverseLayout();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Each find call fills one entry per span, so the arrays are sized to the span
                // count.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                if (firstPositions == null) {
                    firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }

                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // The overall last visible item is the largest per-span last and the first is the
                // smallest per-span first; for example, lasts {8, 10} give 10.
                lastVisiblePosition = findMax(lastPositions);
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                firstVisiblePosition = findMin(firstPositions);
                reverseLayout = staggeredGridLayoutManager.getReverseLayout();
                break;
            default:
                break;
        }
        // Only dy above 1, meaning the content moved toward the end, triggers onScrollDown; a dy
        // of 0 or 1 does not.
        if (dy > 1 && actionCallback != null && actionCallback instanceof ScrollDownCallback) {
            ((ScrollDownCallback) actionCallback).onScrollDown();
        }
    }

    // 滚动停止时检查是否到达列表边缘
    @Override
    public void onScrollStateChanged(int state) {
        // The parent handles any pending smooth scroll first, before the edge checks below.
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        // Edge checks run only on idle with at least one child laid out, so an empty list reports
        // nothing.
        if (visibleItemCount > 0 && state == RecyclerView.SCROLL_STATE_IDLE) {
            // When all items fit on screen, both edge tests can hold, and the sign of the drag
            // picks which callback fires.
            if (isAtEnd(totalItemCount) && deltaY < 0) {//当前拖动的方向向上
                if (actionCallback != null) {
                    actionCallback.onReachEnd();
                }
            } else if (isAtStart(totalItemCount) && deltaY > 0) {
                if (actionCallback != null) {
                    actionCallback.onReachStart();
                }
            }
        }
    }


    /**
     * With reverse layout, the end of the data sits at position 0; otherwise it is the last
     * adapter position, so 20 items end at 19.
     */
    private boolean isAtEnd(int numItems) {
        if (reverseLayout) {
            return firstVisiblePosition == 0;
        } else {
            return lastVisiblePosition == numItems - 1;
        }
    }

    /**
     * Mirror of isAtEnd: the start is position 0 normally and the last position when reversed.
     */
    private boolean isAtStart(int numItems) {
        if (reverseLayout) {
            return lastVisiblePosition == numItems - 1;
        } else {
            return firstVisiblePosition == 0;
        }
    }

    /**
     * Expects a non-empty array, because index 0 seeds the running maximum; findMin works the same
     * way.
     */
    private int findMax(int[] lastVisibleItemPositions) {
        int max = lastVisibleItemPositions[0];
        for (int value : lastVisibleItemPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int findMin(int[] firstVisibleItemPositions) {
        int min = firstVisibleItemPositions[0];
        for (int value : firstVisibleItemPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Holds the view it last built in a field, so each build call replaces it.
     */
    public static class Builder {
        private Context context;
        private CustomRecyclerView recyclerView;

        public Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public CustomRecyclerView build(EdgeCallback actionCallback) {
            recyclerView = new CustomRecyclerView(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Vertical list from the top: its first item first and the load-more footer last.
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setReverseLayout(false);
            layoutManager.setStackFromEnd(false);
            // Setting the manager here fixes the view's layout type as LINEAR before any scroll
            // happens.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);//防止内部生成自动改变大小
            recyclerView.setActionCallback(actionCallback);
            return recyclerView;
        }

    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

}
