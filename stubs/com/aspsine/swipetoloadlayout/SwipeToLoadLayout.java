// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): a layout holding a
// refresh header (a SwipeRefreshHeaderLayout child), the scrolling target and a load-more footer (a
// SwipeLoadMoreFooterLayout child). Pulling the target down past the header's height refreshes, pulling it
// up past the footer's height loads more; setRefreshing/setLoadingMore start and end those states by code.
// Listeners and header/footer triggers are called as the states change.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private SwipeRefreshHeaderLayout header;
    private SwipeLoadMoreFooterLayout footer;
    private View target;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** Target offset: above 0 the header shows, below 0 the footer shows. */
    private int offset;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes from XML reach only ViewGroup here; the library also reads its own attributes
     * from them, such as swipe_style and drag_ratio.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are told apart by type, with the first other child as the target, whereas the
        // library finds them by the ids swipe_refresh_header, swipe_target and
        // swipe_load_more_footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) {
                header = (SwipeRefreshHeaderLayout) child;
            } else if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = (SwipeLoadMoreFooterLayout) child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * The offset jumps straight to the header height on true and back to 0 on false, where the
     * library scrolls there and back with an animation.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_REFRESHING;
            if (header != null) {
                offset = header.getMeasuredHeight();
                header.onPrepare();
                header.onRefresh();
            }
            requestLayout();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            offset = 0;
            if (header != null) {
                header.onComplete();
                header.onReset();
            }
            requestLayout();
        }
    }

    /**
     * This makes the same jump without animation as setRefreshing, applied to the footer with a
     * negative offset.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != STATUS_DEFAULT || !loadMoreEnabled) {
                return;
            }
            status = STATUS_LOADING_MORE;
            if (footer != null) {
                offset = -footer.getMeasuredHeight();
                footer.onPrepare();
                footer.onLoadMore();
            }
            requestLayout();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            offset = 0;
            if (footer != null) {
                footer.onComplete();
                footer.onReset();
            }
            requestLayout();
        }
    }

    private boolean canRefresh() {
        return header != null && refreshListener != null;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && loadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT || target == null) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !target.canScrollVertically(-1)) {
                    dragging = true;
                    header.onPrepare();
                } else if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)) {
                    dragging = true;
                    if (footer != null) {
                        footer.onPrepare();
                    }
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    boolean pullingDown = ev.getY() > downY;
                    offset += (int) ((ev.getY() - lastY) / 2);
                    offset = pullingDown ? Math.max(offset, 0) : Math.min(offset, 0);
                    if (offset > 0) {
                        header.onMove(offset, false, false);
                    } else if (offset < 0 && footer != null) {
                        footer.onMove(-offset, false, false);
                    }
                    requestLayout();
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * The header or footer snaps into place or away on the next layout instead of scrolling back
     * as the library does.
     */
    private void onRelease() {
        int pulled = offset;
        offset = 0;
        if (pulled > 0) {
            header.onRelease();
            if (pulled >= header.getMeasuredHeight()) {
                setRefreshing(true);
            } else {
                header.onReset();
            }
        } else if (pulled < 0) {
            if (footer != null) {
                footer.onRelease();
            }
            if (footer == null || -pulled >= footer.getMeasuredHeight()) {
                setLoadingMore(true);
            } else {
                footer.onReset();
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        if (header != null) {
            header.measure(childWidth, childHeight);
        }
        if (footer != null) {
            footer.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int innerBottom = getMeasuredHeight() - getPaddingBottom();
        if (target != null) {
            target.layout(left, top + offset, right, innerBottom + offset);
        }
        if (header != null) {
            header.layout(left, top + offset - header.getMeasuredHeight(), right, top + offset);
        }
        if (footer != null) {
            footer.layout(left, innerBottom + offset, right, innerBottom + offset + footer.getMeasuredHeight());
        }
    }
}
